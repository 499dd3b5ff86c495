/*
 * Shows the shop detail screen by inflating its layout on creation, with no further behavior of
 * its own.
 */
package nl.beltelor.spaarkoning.activity;

import app.base.LayoutResources;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityShopDetail extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResources.activity_shop_detail);
    }
}
