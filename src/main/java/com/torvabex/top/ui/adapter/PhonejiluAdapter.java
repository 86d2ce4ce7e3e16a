/*
 * Binds call-record entries to rows showing the caller name or mobile number, the start time and
 * the duration, plus an icon whose role depends on whether the record has an audio address.
 * Tapping the icon on a row without audio either requests storage permissions or opens a system
 * file picker through the hosting activity, which gets the result under request code 0. Tapping it
 * on a row with audio builds a MediaPlayer, a Timer and a dialog; the seek bar, pause and stop
 * controls all share one released flag. updateList appends to the list and remove empties it, and
 * both then refresh every row.
 */
package com.torvabex.top.ui.adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.bean.PhonejiluBean;
import com.torvabex.top.recyclerview.base.ViewHolder;
import com.torvabex.top.ui.activity.PhonejiluActivity;
import com.torvabex.top.utils.BottomDialogUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PhonejiluAdapter extends RecyclerView.Adapter<ViewHolder> {


    public List<PhonejiluBean> listBeans;
    /**
     * Soft reference to the hosting activity; every inflation, permission check, picker launch and
     * dialog call dereferences it with get() at the moment it is needed.
     */
    SoftReference<PhonejiluActivity> softReference;
    public Set<String> idlist = new HashSet<>();
        boolean isRelease;
    public PhonejiluAdapter(PhonejiluActivity context, List<PhonejiluBean> beans) {
        softReference = new SoftReference<>(context);
        this.listBeans = beans;
    }
    /**
     * Holds the id of the record whose icon was tapped most recently and is overwritten on each
     * tap, whichever branch follows.
     */
    public String  positionid;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it to the parent here.
        View inflate = LayoutInflater.from(softReference.get()).inflate(R.layout.phone_jilu, parent, false);
        return new ViewHolder(softReference.get(), inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows the user name when it is present and falls back to the mobile number when the name
        // is null.
        TextView tvyg = holder.itemView.findViewById(R.id.tv_yg);
        if (listBeans.get(position).getUser_name()==null){
            tvyg.setText(listBeans.get(position).getUser_mobile());
        } else if (listBeans.get(position).getUser_name()==null){
            tvyg.setText(listBeans.get(position).getUser_mobile());
        }else {
            tvyg.setText(listBeans.get(position).getUser_name());
        }

        TextView time = holder.itemView.findViewById(R.id.time);
        time.setText(listBeans.get(position).getCall_start_time());
        TextView sc = holder.itemView.findViewById(R.id.tv_shichang);
        sc.setText(listBeans.get(position).getTimes());
        ImageView play = holder.itemView.findViewById(R.id.iv_play);
        // A null or empty audio address marks a record with no recording; the row shows upphone
        // instead of play_true, and the click handler uses the same test to pick its branch.
        if (listBeans.get(position).getAudio_address() == null||listBeans.get(position).getAudio_address().equals("")){
            play.setImageResource(R.mipmap.upphone);
        }else {
            play.setImageResource(R.mipmap.play_true);

        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener uses the position captured at bind time, so it depends on rows
                // being rebound after list changes; updateList and remove both refresh all rows.
                positionid = listBeans.get(position).getId();
                if(listBeans.get(position).getAudio_address() == null||listBeans.get(position).getAudio_address().equals("")){
                    // Runtime permissions exist only from API 23, so on older devices the picker
                    // opens straight away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean hasReadPermission = ContextCompat.checkSelfPermission(softReference.get(),
                                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        boolean hasWritePermission = ContextCompat.checkSelfPermission(softReference.get(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        // Both read and write must be granted; otherwise a request with code 100
                        // is made and no picker opens on this tap, so the user must tap again
                        // after granting.
                        if (!(hasReadPermission && hasWritePermission)) {
                            //没有读写权限 就去申请读存储卡的权限吧.
                            softReference.get().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            Intent intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("*/*");//无类型限制
                            softReference.get().startActivityForResult(intent, 0);
                        }
                    } else {
                        Intent intent = new Intent("android.intent.action.GET_CONTENT");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");//无类型限制
                        softReference.get().startActivityForResult(intent, 0);

                    }
                }else {
                    LogUtils.e(listBeans.get(position).getAudio_address()+"---"+position+position);
                    // Each tap creates its own player, timer and dialog, and they are freed only
                    // through cancelling the dialog or pressing stop.
                    final MediaPlayer mPlayer = new MediaPlayer();
                    Timer timer = new Timer();
                    // A one-element array lets the anonymous listeners share a mutable flag; once
                    // it is true, queued UI ticks stop touching the released player.
                    final boolean[] released = {false};
                    View playView = LayoutInflater.from(softReference.get()).inflate(R.layout.play_phone, null);
                    final SeekBar seekbar = playView.findViewById(R.id.seekbar); // 时间进度条
                    final TextView tv_time = playView.findViewById(R.id.tv_time); // 时间
                    try{
                        mPlayer.setDataSource(listBeans.get(position).getAudio_address());
                        // prepareAsync returns at once, so playback and the progress timer start
                        // only in onPrepared; the callback is delivered through the looper, so
                        // registering it right after this call on the same thread still catches
                        // it.
                        mPlayer.prepareAsync();
                        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                        //准备完成监听
                        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mPlayer.start();
                                tv_time.setText("0" + "/" + App.timeParse(mPlayer.getDuration()));
                                // The seek bar maximum is the duration in milliseconds, so
                                // progress values map directly onto seekTo positions and
                                // getCurrentPosition readings.
                                seekbar.setMax(mPlayer.getDuration());

                                // The timer ticks immediately and then every 1000 ms. It runs on a
                                // background thread, so the player reads and UI updates are
                                // posted to the UI thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        softReference.get().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Ticks already posted when the dialog is cancelled
                                                // or stopped would otherwise call getCurrentPosition
                                                // on a released player, which throws
                                                // IllegalStateException.
                                                if (released[0]) return;
                                                tv_time.setText(App.timeParse(mPlayer.getCurrentPosition()) + "/" + App.timeParse(mPlayer.getDuration()));
                                                seekbar.setProgress(mPlayer.getCurrentPosition());
                                            }
                                        });

                                    }
                                }, 0, 1000);



                            }
                        });
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    final Dialog dialog = new Dialog(softReference.get(), R.style.DialogTheme);
                    // Cancelling by back key or outside touch runs the same teardown as stop: the
                    // flag is set first so pending ticks bail out, then the player is reset and
                    // released and the timer cancelled.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            released[0] = true;
                            mPlayer.reset();
                            mPlayer.release();
                            timer.cancel();
                        }
                    });
                    seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Only user drags seek; the timer's setProgress calls also fire this
                            // callback and must not feed back into seekTo.
                            if (fromUser) {
                                tv_time.setText( App.timeParse(mPlayer.getCurrentPosition()) + "/" + App.timeParse(mPlayer.getDuration()));
                                mPlayer.seekTo(progress);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    Button btn_pause = playView.findViewById(R.id.btn_pause);
                    Button btn_stop = playView.findViewById(R.id.btn_stop);
                    btn_pause.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            // The button's own label stores the play state; when it reads the
                            // pause text a tap pauses and swaps the label, otherwise the tap
                            // resumes and restores it.
                            if(btn_pause.getText().equals("暂停")){
                                mPlayer.pause();
                                btn_pause.setText("继续");
                            }else{
                                mPlayer.start();
                                btn_pause.setText("暂停");
                            }
                        }
                    });
                    btn_stop.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            // Stop tears down itself and then dismisses; dismiss does not fire the
                            // cancel listener, so the release does not run twice.
                            released[0] = true;
                            mPlayer.reset();
                            mPlayer.release();
                            timer.cancel();
                            dialog.dismiss();
                        }
                    });

                    BottomDialogUtil.DiaCenter(dialog, softReference.get(), playView);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Appends rather than replaces, so successive loads accumulate; a null argument still triggers
     * a full refresh.
     */
    public void updateList(List<PhonejiluBean> newDatas) {
        if(newDatas != null) {
            listBeans.addAll(newDatas);
        }
        notifyDataSetChanged();
    }
    /**
     * Clears both the records and the id set before refreshing, leaving zero rows.
     */
    public void remove() {
        if(listBeans != null) {
            listBeans.clear();
        }
        if(idlist!=null) {
            idlist.clear();
        }
        notifyDataSetChanged();
    }


}
