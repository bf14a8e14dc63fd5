/*
 * An empty activity that adds no behaviour to AppCompatActivity.
 */
package com.zenvira.tlib.activity;

import android.support.v7.app.AppCompatActivity;

public class AliPayActivity extends AppCompatActivity {
}
