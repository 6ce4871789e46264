/*
 * Edits one drug entry of a medication reminder plan, in edit mode only when the "model" extra is
 * "editModel" and in add mode otherwise. The form holds a name, a dosage picked from a dialog, a
 * remark, a photo, and reminder times kept in timeList, which is sorted and shown in a list whose
 * rows can be swiped away. On submit, edited values are copied into planDetailChild. If a new
 * photo path arrived through an EventBus event, the presenter uploads it first and onImageUploaded
 * then saves the child; otherwise the child is saved directly. When the save reports back through
 * onDetailLoaded, edit mode opens the summary and add mode asks whether to add another drug, while
 * the title-bar icon leads to deletion through the presenter.
 */
package com.valterio.plugin.medicineRemind.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.lorvivan.ehui.image.utils.ImageLoader2;
import com.lorvivan.ehui.ui.dialog.ConfirmDialog;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TitleBar;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.adapter.RemindTimesAdapter;
import com.valterio.plugin.medicineRemind.dialog.DosageDialog;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.MessageEvent;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;
import com.valterio.plugin.medicineRemind.mvp_presenter.DrugChildPresenter;

import medicine.remind.view.DrugChildView;
import io.reactivex.functions.Consumer;
import helper.DateFormatter;
import helper.TimeComparator;
import io.reactivex.disposables.Disposable;
import ui.ViewInflater;
import app.view.listeners.DateViewListener;
import picker.TimePickerBuilder;
import pub.devrel.easypermissions.AfterPermissionGranted;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrugInfoActivity extends BaseActivity<DrugChildPresenter> implements View.OnClickListener,
        SwipeMenuItemClickListener, DrugChildView {

    private TitleBar titleBar;
    private TextView dosageText;
    private TextView timesCountText;
    private SwipeMenuRecyclerView timesRecyclerView;
    private RemindTimesAdapter timesAdapter;

    /**
     * Reminder times as "HH:mm" strings with no duplicates, kept sorted by timeComparator;
     * RemindTimesAdapter receives this same list, so each change here must be followed by an
     * adapter notify call.
     */
    private List<String> timeList;
    private List<String> digitList;
    private List<String> decimalList;
    /**
     * Dosage unit choices, built once on the first showUnitPicker call and then reused.
     */
    private List<String> unitList;

    private TimeComparator timeComparator;
    private ImageView drugImageView;
    private EditText nameEdit;
    private EditText remarkEdit;
    /**
     * Entry being edited, read from the intent; submit, resetForm and clearForm change it in
     * place, and it is the object handed to the presenter for saving.
     */
    private DrugDetailEntity.PlanDetailChild planDetailChild;
    private ConfirmDialog deleteDialog;
    /**
     * Local path of a newly taken photo, set by handleEvent; a non-empty value makes submit upload
     * the image before saving.
     */
    private String imageUrl;

    private Disposable clickDisposable;
    /**
     * Overwritten in onInitialization from the intent extra; only the value "editModel" turns on
     * edit behaviour.
     */
    private String model = "addModel";
    public static final String planDetailChildKey = "planDetailChild";
    private static final int cameraRequestCode = 0x71;

    /**
     * Builds the launch intent from the application context; the child extra is added only when
     * child is non-null.
     */
    public static Intent newIntent(String model, DrugDetailEntity.PlanDetailChild child) {
        Intent intent = new Intent(AppUtils2.getContext(), DrugInfoActivity.class);
        intent.putExtra("model", model);
        if (child!=null) {
            intent.putExtra(planDetailChildKey, child);
        }
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.medicine_activity_add_drug;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        model = getIntent().getStringExtra("model");
        planDetailChild = (DrugDetailEntity.PlanDetailChild) getIntent().getSerializableExtra(planDetailChildKey);
        //标题
        titleBar = new TitleBar.Builder(getRootView())
                .setRightIconBg(isEditModel()?R.drawable.medicine_delete_icon:0)
                .setTitle(planDetailChild.getGroup().getName())
                .setCustomView(ViewInflater.inflate(R.layout.medicine_activity_add_drug_child))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores the tap while the delete dialog is already showing, so it is not
                        // shown twice.
                        if (deleteDialog != null && deleteDialog.isVisible()) {
                            return;
                        }
                        showDeleteDialog();
                    }
                })
                .build();
        //服药时间提醒
        timesRecyclerView = (SwipeMenuRecyclerView) titleBar.findCustomViewById(R.id.rv_create_remind_times);
        timesRecyclerView.setSwipeMenuItemClickListener(this);
        // Every row gets a single right-side delete item 63dp wide; tapping it calls onItemClick
        // below.
        timesRecyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {

            // 注意：哪边不想要菜单，那么不要添加即可。
            SwipeMenuItem closeItem = new SwipeMenuItem(DrugInfoActivity.this)
                    .setBackground(R.drawable.medicine_selector_delete_red)
                    .setImage(R.drawable.medicine_delete_red)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtils.dp2px(63.0f));
            rightMenu.addMenuItem(closeItem); // 在Item右侧添加一个菜单。
        });
        dosageText = (TextView) titleBar.findCustomViewById(R.id.tv_drug_info_dosage);
        timesCountText = (TextView) titleBar.findCustomViewById(R.id.tv_create_remind_time_count);
        drugImageView = (ImageView) titleBar.findCustomViewById(R.id.iv_add_drug_pic);
        nameEdit = (EditText) titleBar.findCustomViewById(R.id.iv_add_drug_name);
        remarkEdit = (EditText) titleBar.findCustomViewById(R.id.iv_add_drug_remark);
        // throttleFirst drops further taps within 2 seconds of the first, so quick repeated taps
        // open only one time picker; the subscription is disposed in onDestroy.
        clickDisposable = RxView.clicks(titleBar.findCustomViewById(R.id.tv_create_remind_add_times))
            .throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    showTimePicker();//选择服药时间
                }
            });
        findViewById(R.id.btn_add_drug_submit).setOnClickListener(this);
        drugImageView.setOnClickListener(this);
        dosageText.setOnClickListener(this);
        // Must run before the edit-mode block so timeList exists and the adapter is attached
        // before stored times are added to it.
        initTimesList();
        if (isEditModel()) {
            nameEdit.setText(planDetailChild.getMedicineName());
            dosageText.setText(planDetailChild.getDosage());
            remarkEdit.setText(planDetailChild.getRemark());
            ImageLoader2.getInstance().load(drugImageView, planDetailChild.getFileUrl(), true, R.drawable.medicine_camera_icon);
            // The count text comes from the stored times value rather than from the size of the
            // list built below.
            timesCountText.setText(formatTimesCount(planDetailChild.getTimes() + ""));
            // Stored timetable times are formatted the same way addTime formats them, so the
            // contains check also drops duplicates between stored entries.
            for (DrugDetailEntity.TimeTable table : planDetailChild.getTimetables()) {
                String time = DateFormatter.formatTime(table.getTime());
                if (!timeList.contains(time)) {
                    timeList.add(time);
                }
            }
            Collections.sort(timeList,timeComparator);
            timesRecyclerView.setNestedScrollingEnabled(timeList.size()>0);
        }

        timesRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        timesRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed first, then the row is removed; the adapter position indexes timeList
        // directly because the adapter shares that list, and notifyItemRemoved updates only that
        // one row.
        menuBridge.closeMenu();
        int position = menuBridge.getAdapterPosition();
        timeList.remove(position);
        timesCountText.setText(formatTimesCount(String.valueOf(timeList.size())));
        timesAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_drug_info_dosage) {
            showUnitPicker();
        } else if (id == R.id.iv_add_drug_pic) {
            // A newly taken photo takes priority over the stored file URL; with neither present
            // the camera flow starts, otherwise the image opens full screen.
            String url = StringUtils2.isEmptyOrNull(imageUrl) ? planDetailChild.getFileUrl() : imageUrl;
            if (StringUtils2.isEmptyOrNull(url)) {
                requestCameraPermission();
            } else {
                ActivityNavigator.getInstance().startIntent(this, PhotoViewActivity.getIntent(url));
            }
        } else if (id == R.id.btn_add_drug_submit) {
            submit();
        }
    }

    @Override
    public void onError(String msg) {
        // clearForm empties the entry's stored fields but not the on-screen fields, so on a retry
        // the name and time comparisons in submit all differ and the whole form is sent again.
        clearForm();
        dismissDialog();
        ToastUtils2.show(msg);
    }

    @Override
    public void onDetailLoaded(DrugDetailEntity entity) {
        // Called after a save succeeds.
        if (isEditModel()) {
            showSummary(entity);
        } else {
            showAddSuccessDialog(entity);
        }
    }

    @Override
    public void onImageUploaded(UploadDrugImgEntity entity) {
        // Second step of a save that includes a photo: the id returned by the upload becomes the
        // entry's file id, and then the entry itself is saved.
        planDetailChild.setFileId(entity.getParam().getId());
        getPresenter().saveChild(planDetailChild);
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils2.show("删除成功");
        // After a delete, DrugRemindActivity is opened.
        ActivityNavigator.getInstance().startActivity(this, DrugRemindActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
    }

    /**
     * Each part is created only if missing, so repeated calls are harmless; the adapter is built
     * on the same timeList instance.
     */
    private void initTimesList() {
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
        if (timeComparator==null) {
            timeComparator = new TimeComparator();
        }
        if (timesAdapter == null) {
            timesAdapter = new RemindTimesAdapter(this, R.layout.medicine_item_times, timeList);
            timesRecyclerView.setAdapter(timesAdapter);
        }
    }

    //删除药品
    private void showDeleteDialog() {
        // The dialog is built once and reused; its "是" button is wired as the negative button and
        // starts the delete behind a progress dialog.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog.Creater()
                    .setTitle("温馨提示")
                    .setMessage("是否删除药品详情信息")
                    .setNegativeButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                            getPresenter().deleteSetting(planDetailChild.getId());
                        }
                    })
                    .create();
        }
        deleteDialog.show(this);
    }

    private void showUnitPicker() {
        // The digit and decimal lists are built once, holding "1" to "9" and ".0" to ".9".
        if (digitList == null) {
            digitList = new ArrayList<>();
            for (int i=1; i<10; i++) {
                digitList.add(String.valueOf(i));
            }
        }
        if (decimalList == null) {
            decimalList = new ArrayList<>();
            for (int i=0; i<10; i++) {
                decimalList.add("." + i);
            }
        }
        if (unitList == null) {
            unitList = new ArrayList<>();
            unitList.add("片");
            unitList.add("粒");
            unitList.add("颗");
            unitList.add("滴");
            unitList.add("勺");
            unitList.add("杯");
            unitList.add("瓶");
            unitList.add("袋");
            unitList.add("副");
            unitList.add("帖");
            unitList.add("盒");
            unitList.add("ml");
            unitList.add("克");
            unitList.add("毫克");
            unitList.add("gr");
            unitList.add("挤压");
            unitList.add("喷洒");
        }

        // The chosen dosage string is written only to dosageText; submit later reads it from
        // there.
        DosageDialog.newInstance(unitList).setOnSelectedListener(new DosageDialog.OnSelectedListener() {
            @Override
            public void onSelected(String selectedDosage) {
                dosageText.setText(selectedDosage);
            }
        }).show(this);
    }

    private void showTimePicker() {
        // Of the six column flags, only the fourth and fifth are enabled, and addTime reads just
        // the hour and minute from the picked date.
        new TimePickerBuilder(this, new DateViewListener() {
            @Override
            public void onDateViewChanged(Date date, View view) {
                addTime(date);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setDimAmount(0.7f)
                .setLineSpacing(2.0f)
                .setTitleText("选择时间")
                .build()
                .show();
    }

    /**
     * Formats the picked time as zero-padded 24-hour "HH:mm", for example 7:05 becomes "07:05",
     * and ignores a time already in the list.
     */
    private void addTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%02d", hour))
                .append(":")
                .append(String.format("%02d", minute));
        if (timeList.contains(builder.toString())) {
            return;
        }
        timeList.add(builder.toString());
        // The list is re-sorted after each insert, which can move rows, so the whole adapter is
        // refreshed rather than a single inserted item.
        Collections.sort(timeList, timeComparator);
        timesRecyclerView.setNestedScrollingEnabled(timeList.size()>0);
        timesCountText.setText(formatTimesCount(String.valueOf(timeList.size())));
        timesAdapter.notifyDataSetChanged();
    }

    /**
     * For example "3" becomes "3 次".
     */
    private String formatTimesCount(String count) {
        return String.format("%s 次", count);
    }

    private boolean isEditModel() {
        return "editModel".equals(model);
    }

    /**
     * Requires a non-empty name and at least one time, then copies only the fields that differ
     * into planDetailChild; noChanged ends up true when there is something to save.
     */
    private void submit() {
        String nameText = nameEdit.getText().toString();
        String dosageText = this.dosageText.getText().toString();
        String remarkText = remarkEdit.getText().toString();
        // A pending new photo counts as a change by itself.
        boolean noChanged = !StringUtils2.isEmptyOrNull(imageUrl);
        if (StringUtils2.isEmptyOrNull(nameText)) {
            ToastUtils2.show("请输入药品名称");
            return;
        }
        if (timeList.size()==0) {
            ToastUtils2.show("请编辑服药次数");
            return;
        }
        if (!nameText.equals(planDetailChild.getMedicineName())) {
            planDetailChild.setMedicineName(nameText);
            noChanged = true;
        }
        if (!dosageText.equals(planDetailChild.getDosage())) {
            planDetailChild.setDosage(dosageText);
            noChanged = true;
        }
        // Different counts, or any position-by-position difference after formatting, rebuild the
        // whole timetable list; a difference in order alone also counts as a change.
        if (planDetailChild.getTimetables()==null || timeList.size()!=planDetailChild.getTimetables().size()) {
            syncTimetables();//如果 时间列表不同步，则 进行同步
            noChanged = true;
        } else {
            for (int i=0; i<timeList.size(); i++) {
                if (!timeList.get(i).equals(DateFormatter.formatTime(planDetailChild.getTimetables().get(i).getTime()))) {
                    syncTimetables();
                    noChanged = true;
                    break;
                }
            }
        }
        // An empty remark never overwrites the stored remark.
        if (!StringUtils2.isEmptyOrNull(remarkText) && !remarkText.equals(planDetailChild.getRemark())) {
            planDetailChild.setRemark(remarkText);
            noChanged = true;
        }
        // With nothing to save, the screen closes without any presenter call.
        if (!noChanged) {
            doBack();
            return;
        }
        showDialog();
        // Both branches end in onDetailLoaded or onError, where the progress dialog is dismissed.
        if (!StringUtils2.isEmptyOrNull(imageUrl)) {
            getPresenter().uploadImage(imageUrl);
        } else {
            getPresenter().saveChild(planDetailChild);
        }
    }

    /**
     * Replaces the timetable list with one built from timeList, with the colon removed from each
     * time, for example "08:30" becomes "0830", and sets times to the list size.
     */
    private void syncTimetables() {
        List<DrugDetailEntity.TimeTable> timetables = new ArrayList<>();
        for (String time: timeList) {
            timetables.add(new DrugDetailEntity.TimeTable(time.replace(":", "")));
        }
        planDetailChild.setTimetables(timetables);
        planDetailChild.setTimes(timeList.size());
    }

    /**
     * Prepares the "add another" flow by blanking the name, remark and photo on screen and in the
     * entry; the time list and dosage text are left as they are, and the empty imageUrl means the
     * next submit saves without an upload.
     */
    private void resetForm() {
        dismissDialog();
        nameEdit.setText("");
        planDetailChild.setMedicineName("");
        planDetailChild.setDosage("");
        planDetailChild.setFileId("");
        imageUrl = "";
        planDetailChild.setFileUrl("");
        drugImageView.setImageResource(R.drawable.medicine_remind_bottle);
        remarkEdit.setText("");
        planDetailChild.setRemark("");
    }

    /**
     * Empties the entry's stored values and timetables; the on-screen fields are not changed.
     */
    private void clearForm() {
        planDetailChild.setMedicineName("");
        planDetailChild.setDosage("");
        planDetailChild.setTimes(0);
        if (planDetailChild.getTimetables()!=null) {
            planDetailChild.getTimetables().clear();
        }
        planDetailChild.setRemark("");
    }

    /**
     * Shown after a save in add mode: "否" opens the summary for the returned data and "是" clears
     * the form for another entry.
     */
    private void showAddSuccessDialog(DrugDetailEntity data) {
        new ConfirmDialog.Creater()
                .setTitle("温馨提示")
                .setMessage("添加成功，是否继续添加")
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSummary(data);
                    }
                })
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetForm();
                    }
                })
                .create()
                .show(this);
    }

    /**
     * Does nothing when the response carries no group; otherwise it links each child that lacks
     * its group back to it before opening the summary with that group.
     */
    private void showSummary(DrugDetailEntity data) {
        DrugDetailEntity.PlanDetailGroup group = data.getParam();
        if (group==null) {
            return;
        }
        for (DrugDetailEntity.PlanDetailChild child : group.getChilds()) {
            if (child.getGroup()==null) {
                child.setGroup(group);
            }
        }
        ActivityNavigator.getInstance().startIntent(this, DrugSummaryActivity.newIntent(group));
    }

    /**
     * Only events with the what code 1073741824 are handled; their payload is the local photo
     * path, stored for the upload and shown as a preview on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)	//在ui线程执行
    public void handleEvent(MessageEvent<String> event){		//在ui线程执行
        if (event.getWhat()==1073741824) {
            imageUrl = event.getObj();
            ImageLoader2.getInstance().load(drugImageView, imageUrl, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls the @AfterPermissionGranted method
        // again once all requested permissions are granted.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(cameraRequestCode)
    private void requestCameraPermission() {
        // Camera, storage read and storage write must all be held before the photo screen opens;
        // otherwise they are requested with the rationale text.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            ActivityNavigator.getInstance().startActivity(this, MyTakePhotoActivity.class);
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "需要打开相机拍照，请允许授权。", cameraRequestCode, perms);
        }
    }
}
