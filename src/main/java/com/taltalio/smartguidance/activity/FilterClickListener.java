/*
 * On click, opens the gender and age dialog, passing the activity's age lists and current choices
 * as arguments.
 */
package com.taltalio.smartguidance.activity;

import android.os.Bundle;
import android.view.View;

import com.taltalio.smartguidance.dialog.GenderAgeDialog;

class FilterClickListener implements View.OnClickListener {
    final HomePageActivity homePageActivity;
    FilterClickListener(HomePageActivity activity){
        homePageActivity=activity;
    }
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        GenderAgeDialog dialog = new GenderAgeDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ageList", homePageActivity.ageList);
        bundle.putStringArrayList("ageDisplayList", homePageActivity.ageDisplayList);
        bundle.putString("selectedSex", homePageActivity.selectedSex);
        // With no age range chosen an empty string is passed rather than leaving the key out, so
        // the dialog gets a value either way.
        if (homePageActivity.selectedAgeRange != null) {
            bundle.putString("selectedAgeDisplay", homePageActivity.selectedAgeRange.getAgeRangeDisplay());
        } else {
            bundle.putString("selectedAgeDisplay", "");
        }
        dialog.setArguments(bundle);
        // Shown on the activity's fragment manager under the tag dialog.
        dialog.show(homePageActivity.getSupportFragmentManager(), "dialog");
    }
}
