/*
 * Shows one doctor's introduction in a dialog that can be cancelled and closes on an outside
 * touch. It is fed by either a doctor summary or a signing record. Each factory stores its entity
 * under its own argument key. initView reads both keys and fills the same four text views from
 * whichever entity is present, and it turns null fields into empty text.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

/**
 * 医生介绍
 */
public class DoctorIntroDialog extends BaseDialog {

    /**
     * The trailing space is part of each key. Storing and reading both use these constants, so
     * they stay in step.
     */
    private static final String DOCTOR_SUMMARY_KEY = "DoctorSummary ";
    private static final String SIGN_INFO_KEY = "signInfoParam ";

    private SignInfoEntity.ResParam signInfo;
    private DoctorSummaryEntity.DoctorSummary doctorSummary;

    public static DoctorIntroDialog newDoctorSummaryInstance(DoctorSummaryEntity.DoctorSummary doctorSummary) {
        DoctorIntroDialog dialog = new DoctorIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DOCTOR_SUMMARY_KEY, doctorSummary);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Sets only the signing-record key, so in initView the doctor-summary read returns null and
     * only the first block fills the views.
     */
    public static DoctorIntroDialog newSignInInstance(SignInfoEntity.ResParam doctorSigningInfoParam) {
        DoctorIntroDialog dialog = new DoctorIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SIGN_INFO_KEY, doctorSigningInfoParam);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.family_doctor_dialog_doctor_introduction).setCancelable(true).setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Both reads expect arguments from a factory. A dialog made with the plain constructor has
        // none, and getArguments() then returns null.
        signInfo = (SignInfoEntity.ResParam) getArguments().getSerializable(SIGN_INFO_KEY);
        doctorSummary = (DoctorSummaryEntity.DoctorSummary) getArguments().getSerializable(DOCTOR_SUMMARY_KEY);
        //设置签约人信息
        if (signInfo != null) {
            TextView tvName = rootView.findViewById(R.id.tv_doctor_name);
            TextView tvExpert = rootView.findViewById(R.id.tv_doctor_expert);
            TextView tvGood = rootView.findViewById(R.id.tv_doctor_skill);
            TextView tvIntro = rootView.findViewById(R.id.tv_introduction_info);
            tvName.setText(signInfo.getDrName() == null ? "" : signInfo.getDrName());
            // For a signing record, the expert view gets a fixed signed-doctor label, the skill
            // view gets fwb and the intro view gets the team hospital name.
            tvExpert.setText("签约医生");
            tvGood.setText(signInfo.getFwb() == null ? "" : signInfo.getFwb());
            tvIntro.setText(signInfo.getTeamHospName() == null ? "" : signInfo.getTeamHospName());
        }

        //设置医生信息
        if (doctorSummary != null) {
            TextView tvName = rootView.findViewById(R.id.tv_doctor_name);
            TextView tvExpert = rootView.findViewById(R.id.tv_doctor_expert);
            TextView tvGood = rootView.findViewById(R.id.tv_doctor_skill);
            TextView tvIntro = rootView.findViewById(R.id.tv_introduction_info);
            tvName.setText(doctorSummary.getDrName() == null ? "" : doctorSummary.getDrName());
            tvExpert.setText(doctorSummary.getWorkTypeName() == null ? "" : doctorSummary.getWorkTypeName());
            tvGood.setText(doctorSummary.getDrGood() == null ? "" : doctorSummary.getDrGood());
            tvIntro.setText(doctorSummary.getDrIntro() == null ? "" : doctorSummary.getDrIntro());
        }

    }
}
