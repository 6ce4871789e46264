/*
 * Feeds guide menu entries into a PageGridView as square cells. onCreateViewHolder sizes each cell
 * from the grid's current width and column count. onBindViewHolder fills the cell with the
 * resolved icon and the title. The list passed in is stored by reference, and getData and
 * getItemCount read it, so changes the caller makes to it appear once the grid rebinds.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.ehealthcard.weight.recyclerViewPager.PageGridView;
import api.ApiEndpoints;

import java.util.List;

public class MenuPageAdapter extends PageGridView.PageAdapter<MedicalGuideMenuDTO, CommonViewHolder> {

    /**
     * The same list object the caller passed in, read on every bind and count.
     */
    private final List<MedicalGuideMenuDTO> data;
    private final Context context;

    public MenuPageAdapter(Context context, List<MedicalGuideMenuDTO> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        MedicalGuideMenuDTO model = data.get(position);
        holder.setImageUrl(R.id.iv_image, ApiEndpoints.resolveAppUrl(model.getIcon()), false, R.drawable.default_img_rect)
                .setText(R.id.tv_title, model.getTitle());
    }


    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is cast, so this adapter only works inside a PageGridView; any other parent
        // throws ClassCastException.
        PageGridView pageGridView = (PageGridView) parent;
        // Cell side is width divided by columns. For example, a 1080px grid with 4 columns gives
        // 270px square cells. If the grid has not been laid out yet, its width is 0 and cells get
        // size 0.
        int width = pageGridView.getWidth() / pageGridView.getColumns();

        View view = LayoutInflater.from(context).inflate(R.layout.item_index_menu_common, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = width;
        params.width = width;
        view.setLayoutParams(params);

        return new CommonViewHolder(context, view);
    }

    @Override
    public MedicalGuideMenuDTO createItem() {
        return new MedicalGuideMenuDTO();
    }

    @Override
    public List<MedicalGuideMenuDTO> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
