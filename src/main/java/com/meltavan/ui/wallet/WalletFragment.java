/*
 * Shows the logged-in user's balance above a two-column grid of recharge cards. It leads to card
 * payment, the pay-password pages and the recharge details. The card list loads without load-more.
 * showFirstPage adds a blank card to the end of a successful result, and onItemClick opens payment
 * for every card except that last one. The user is read from AppState whenever it is needed, and
 * initWidgets closes the host when there is no user.
 */
package com.meltavan.ui.wallet;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.lanrevel.openmap.R;
import com.zenvira.tlib.AppContext;
import com.zenvira.tlib.base.BaseRVFragment;
import com.zenvira.tlib.rest.resp.ListResp;
import com.zenvira.tlib.rest.resp.PublicListResp;
import com.zenvira.tlib.util.NumberUtils;
import com.zenvira.tlib.util.ResourceUtils;
import com.zenvira.tlib.widget.decoration.SpacingDecoration;
import com.zenvira.tlib.widget.refresh.BaseRecyclerAdapter;
import com.meltavan.AppState;
import com.meltavan.rest.ServiceFactory;
import com.meltavan.rest.model.RechargeCard;
import com.meltavan.ui.Navigator;
import com.meltavan.ui.wallet.adapter.RechargeCardAdapter;

import java.util.HashMap;

import rx.Observable;

public class WalletFragment extends BaseRVFragment<RechargeCard> {

    TextView balance;

    @Override
    public void handleEvent(Integer tag, HashMap data) {
        switch (tag) {
            case 20031:
                finishHostActivity();
                break;

        }
    }

    @Override
    protected void initWidgets() {
        // Checked before any view work, so a missing user ends the screen instead of failing when
        // the balance is read below.
        if (AppState.loadUser() == null) {
            finishHostActivity();
            return;
        }
        refreshView.getRecyclerView().setBackgroundColor(ResourceUtils.getColor(R.color.white));
        super.initWidgets();
        // Even with a saved user, a false result from checkLogin closes the host before the
        // balance is shown.
        if (!Navigator.checkLogin(getHostActivity(), true)) {
            finishHostActivity();
            return;
        }
        balance.setText("￥" + NumberUtils.formatThousands(AppState.loadUser().balance.doubleValue()));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns of cards, scrolling vertically.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpacingDecoration(getContext(), com.zenvira.tlib.R.dimen.dp_13);
    }

    void openPasswordPage() {
        // Users who already have a wallet password go to the password list; the others are sent to
        // set one first.
        if (AppState.loadUser().hasWalletPassword) {
            Navigator.gotoWalletPasswordList(getHostActivity());
        } else {
            Navigator.gotoSetPayPassword(getHostActivity());
        }
    }

    void openRecordDetails() {
        Navigator.gotoRechargeDetail(getContext());
    }

    @Override
    protected Observable<PublicListResp<RechargeCard>> createObservable(boolean isFirst) {
        return ServiceFactory.getCardApi().getRechargeCardList();
    }

    @Override
    protected void showFirstPage(ListResp listResp) {
        // an empty card is appended as the last grid item; it is not clickable
        if (listResp != null && listResp.isSuccess()) {
            // The blank card is added to the response's own list before the base shows it, so it
            // becomes the adapter's last item. A null or failed response is passed on unchanged.
            listResp.getData().add(new RechargeCard());
        }
        super.showFirstPage(listResp);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected BaseRecyclerAdapter<RechargeCard> createAdapter() {
        return new RechargeCardAdapter(this.getContext());
    }

    @Override
    public void onItemClick(int position) {
        // Valid positions run from 0 to size-2. For example, with three real cards plus the blank
        // one, size is 4: positions 0 to 2 open payment and 3 is ignored.
        if (0 <= position && position < adapter.getDataList().size() - 1) {
            AppContext.getInstance().toastDebug(position + "");
            RechargeCard rechargeCard = adapter.getDataList().get(position);
            Navigator.gotoCardPay(getHostActivity(), rechargeCard.id.intValue(), rechargeCard);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.brivaro.zdcy.R.layout.fragment_wallet;
    }
}
