// Stand-in for the ESSC vendor SDK's face-check guide dialog (the vendor AAR can't be had): a short
// guide and a start button; closing it starts the detection.
package hc.mhis.paic.com.essclibrary.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TipDialog extends DialogFragment {

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    private OnCloseClickListener listener;

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView guide = new TextView(getActivity());
        guide.setText("请正对屏幕，按提示完成动作");
        Button start = new Button(getActivity());
        start.setText("开始");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        layout.addView(guide);
        layout.addView(start);
        return layout;
    }
}
