/*
 * Click handler that finishes the HomePageActivity it was created with.
 */
package com.taltalio.smartguidance.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HomePageActivity homePageActivity;
    BackClickListener(HomePageActivity activity){
        homePageActivity=activity;
    }
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        homePageActivity.finish();
    }
}
