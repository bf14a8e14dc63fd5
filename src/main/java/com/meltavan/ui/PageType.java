/*
 * Table of the native pages that Navigator opens. Each public static constant pairs a title string
 * resource with the fragment class to show. Navigator sends the constant's getId() to
 * Back2Activity_ or MainActivity_ under BUNDLE_KEY_PAGE. Every entry uses the same empty title
 * resource from the library's R, and Navigator passes the visible title separately in a "title"
 * argument.
 */
package com.meltavan.ui;

import com.zenvira.tlib.R;
import com.zenvira.tlib.base.ClassMapping;
import com.meltavan.ui.comm.MapFragment_;
import com.meltavan.ui.comm.RichTextFragment_;
import com.meltavan.ui.face.FaceIdCardInputFragment_;
import com.meltavan.ui.face.FaceRegFragment_;
import com.meltavan.ui.face.FaceVertifyFragment_;
import com.meltavan.ui.slidemenu.AboutUsFragment_;
import com.meltavan.ui.slidemenu.AppraiseFragment_;
import com.meltavan.ui.slidemenu.ChangePasswordFragment_;
import com.meltavan.ui.slidemenu.ChangePhoneFragment_;
import com.meltavan.ui.slidemenu.FeelbackFragment_;
import com.meltavan.ui.slidemenu.FriendFragment_;
import com.meltavan.ui.slidemenu.PaySettingSecretFreeFragment_;
import com.meltavan.ui.slidemenu.SecurityFragment_;
import com.meltavan.ui.slidemenu.SettingFragment_;
import com.meltavan.ui.slidemenu.UserChangeNameFragment_;
import com.meltavan.ui.slidemenu.UserFragment_;
import com.meltavan.ui.slidemenu.UserRealNameFragment_;
import com.meltavan.ui.slidemenu.UserRealNameManualFragment_;
import com.meltavan.ui.start.UserForgetFragment_;
import com.meltavan.ui.start.UserLoginFragment_;
import com.meltavan.ui.start.UserPhoneFragment_;
import com.meltavan.ui.start.UserRegisterFragment_;
import com.meltavan.ui.wallet.CardPayFragment_;
import com.meltavan.ui.wallet.RecordIOListFragment_;
import com.meltavan.ui.wallet.WalletFragment_;
import com.meltavan.ui.wallet.WalletPasswordChangeFragment_;
import com.meltavan.ui.wallet.WalletPasswordForgetFragment_;
import com.meltavan.ui.wallet.WalletPasswordListFragment_;
import com.meltavan.ui.wallet.WalletPasswordSetFragment_;

public class PageType extends ClassMapping {

    /**
     * Maps to EmptyPagerFragment_, the subclass that binds views, which reads an int "type" from 1
     * to 3 to choose its image and tip.
     */
    public static PageType emptyPage = new PageType(R.string.title_empty, EmptyPagerFragment_.class);

    /**
     * Sign-up and login screens; loginPage is reached through gotoLogin and through
     * restartToLogin, and phonePage through gotoBindPhone after main restarts.
     */
    public static PageType registerPage = new PageType(R.string.title_empty, UserRegisterFragment_.class);
    public static PageType loginPage = new PageType(R.string.title_empty, UserLoginFragment_.class);
    public static PageType forgetPage = new PageType(R.string.title_empty, UserForgetFragment_.class);
    public static PageType phonePage = new PageType(R.string.title_empty, UserPhoneFragment_.class);

    /**
     * Side-menu screens; settingPage, securityPage, aboutUsPage, feedbackPage, changePhonePage,
     * changePasswordPage, userPage, changeNamePage and realNameManualPage each have a goto method
     * in Navigator.
     */
    public static PageType mapPage = new PageType(R.string.title_empty, MapFragment_.class);
    public static PageType friendPage = new PageType(R.string.title_empty, FriendFragment_.class);
    public static PageType settingPage = new PageType(R.string.title_empty, SettingFragment_.class);
    public static PageType securityPage = new PageType(R.string.title_empty, SecurityFragment_.class);
    public static PageType aboutUsPage = new PageType(R.string.title_empty, AboutUsFragment_.class);
    public static PageType feedbackPage = new PageType(R.string.title_empty, FeelbackFragment_.class);
    public static PageType appraisePage = new PageType(R.string.title_empty, AppraiseFragment_.class);
    public static PageType changePhonePage = new PageType(R.string.title_empty, ChangePhoneFragment_.class);
    public static PageType changePasswordPage = new PageType(R.string.title_empty, ChangePasswordFragment_.class);
    public static PageType userPage = new PageType(R.string.title_empty, UserFragment_.class);
    public static PageType changeNamePage = new PageType(R.string.title_empty, UserChangeNameFragment_.class);
    public static PageType realNamePage = new PageType(R.string.title_empty, UserRealNameFragment_.class);
    public static PageType realNameManualPage = new PageType(R.string.title_empty, UserRealNameManualFragment_.class);

    /**
     * Identity screens: gotoRealNameAuth opens faceVerifyPage, and gotoIdCardConfirm opens
     * faceIdCardInputPage for a result with request code 2001.
     */
    public static PageType faceVerifyPage = new PageType(R.string.title_empty, FaceVertifyFragment_.class);
    public static PageType faceRegPage = new PageType(R.string.title_empty, FaceRegFragment_.class);
    public static PageType faceIdCardInputPage = new PageType(R.string.title_empty, FaceIdCardInputFragment_.class);

    /**
     * Payment and wallet screens; cardPayPage expects "cardId" and a JSON card under "data", as
     * gotoCardPay supplies them.
     */
    public static PageType paySettingSecretFreePage = new PageType(R.string.title_empty, PaySettingSecretFreeFragment_.class);
    public static PageType walletPage = new PageType(R.string.title_empty, WalletFragment_.class);
    /**
     * The four wallet password pages are opened by the matching set, list, change and forget goto
     * methods in Navigator.
     */
    public static PageType walletPasswordListPage = new PageType(R.string.title_empty, WalletPasswordListFragment_.class);
    public static PageType walletPasswordSetPage = new PageType(R.string.title_empty, WalletPasswordSetFragment_.class);
    public static PageType walletPasswordChangePage = new PageType(R.string.title_empty, WalletPasswordChangeFragment_.class);
    public static PageType walletPasswordForgetPage = new PageType(R.string.title_empty, WalletPasswordForgetFragment_.class);
    /**
     * Opened by gotoRechargeDetail with its own title argument.
     */
    public static PageType recordIoListPage = new PageType(R.string.title_empty, RecordIOListFragment_.class);
    public static PageType cardPayPage = new PageType(R.string.title_empty, CardPayFragment_.class);

    public static PageType richTextPage = new PageType(R.string.title_empty, RichTextFragment_.class);


    /**
     * Hands the title resource and the page class straight to ClassMapping, which supplies the
     * getId() that Navigator sends.
     */
    public PageType(int titleId, Class<?> pageClass) {
        super(titleId, pageClass);
    }
}
