/*
 * Gathers one-line static forwarders that call a platform method or assign a public field on the
 * object passed in. They hold no state and need no call order. Each returns or applies its
 * arguments unchanged, so a null receiver throws NullPointerException.
 */
package androidx.work.impl.utils;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.view.WindowManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.Zero.Game_Installation_Classic_cars.ImageSelectionActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final /* synthetic */ class ProcessUtils$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the platform result as is, either PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED for the named permission.
     */
    public static /* synthetic */ int checkSelfPermission(ImageSelectionActivity imageSelectionActivity, String str) {
        return imageSelectionActivity.checkSelfPermission(str);
    }

    /**
     * The boolean becomes the wantsReschedule flag of JobService.jobFinished, so passing true asks
     * the scheduler to run the job again.
     */
    public static /* synthetic */ void finishJob(SystemJobService systemJobService, JobParameters jobParameters, boolean z) {
        systemJobService.jobFinished(jobParameters, z);
    }

    /**
     * Java picks between this and the SystemJobService overload by the receiver's static type at
     * compile time.
     */
    public static /* synthetic */ void finishJob(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters, boolean z) {
        jobInfoSchedulerService.jobFinished(jobParameters, z);
    }

    public static /* synthetic */ Application getApplication(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static /* synthetic */ Context getApplicationContext(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    public static /* synthetic */ Context getApplicationContext(JobInfoSchedulerService jobInfoSchedulerService) {
        return jobInfoSchedulerService.getApplicationContext();
    }

    /**
     * The int is the request code, which the activity gets back with the permission result so it
     * can match the reply to this request.
     */
    public static /* synthetic */ void requestPermissions(ImageSelectionActivity imageSelectionActivity, String[] strArr, int i) {
        imageSelectionActivity.requestPermissions(strArr, i);
    }

    /**
     * Sets the decode hint for the colour space the decoder should produce.
     */
    public static /* synthetic */ void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    /**
     * The int is expected to be one of the LAYOUT_IN_DISPLAY_CUTOUT_MODE_* constants.
     */
    public static /* synthetic */ void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    /**
     * Overwrites whatever colour space is stored in this output field.
     */
    public static /* synthetic */ void setOutColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }

    public static /* synthetic */ void setOutConfig(BitmapFactory.Options options, Bitmap.Config config) {
        options.outConfig = config;
    }

    public static /* synthetic */ boolean shouldShowRequestPermissionRationale(ImageSelectionActivity imageSelectionActivity, String str) {
        return imageSelectionActivity.shouldShowRequestPermissionRationale(str);
    }

    /**
     * The first int is the notification id and the last is the foreground service type bitmask,
     * forwarded to Service.startForeground.
     */
    public static /* synthetic */ void startForeground(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }
}
