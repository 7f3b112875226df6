/*
 * Fills the recorder's UEIndexSet on a background thread from telephony, build and device queries,
 * writing each value into recorder.ueIndexSet as soon as it is read. It reads recorder.context, so
 * the recorder must store the context before starting the thread. Later sources overwrite earlier
 * ones. Values from readPhoneInfo replace the operator, MAC address and Android id set earlier.
 * When a SIM is ready with a usable subscription id, the per-subscription signal strength and
 * operator replace them again.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.device.DeviceUtils;
import mlab.android.speedvideo.sdk.device.telephony.SimCardDetector;
import mlab.android.speedvideo.sdk.device.telephony.SimCardInfo;
import mlab.android.speedvideo.sdk.upload.UploadContext;
import mlab.android.speedvideo.sdk.util.DeviceIdentifier;
import mlab.android.speedvideo.sdk.util.PackageUtils;
import mlab.android.speedvideo.sdk.util.PhoneInfo;

final class DeviceInfoThread extends Thread {
    private UEIndexSetRecorder recorder;
    DeviceInfoThread(UEIndexSetRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        super.run();
        TelephonyManager telephonyManager = (TelephonyManager) recorder.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The app id is the package name and the app version joined by an underscore, for example
        // "com.example.app_1.2".
        recorder.ueIndexSet.setAppId(recorder.context.getPackageName() + "_" + PackageUtils.getAppVersion(recorder.context, recorder.context.getPackageName()));

        // get signal strength
        recorder.ueIndexSet.setSignalStrength(DeviceUtils.getInstance().getSignalStrength(recorder.context));
        // The IMSI is read only when this config flag is on; otherwise the field keeps its
        // previous value.
        if (SVConfig.ENABLE_USER_IMSI_DATA_OBTAIN) {
            recorder.ueIndexSet.setImsi(DeviceUtils.getInstance().getImsi(recorder.context));
        }
        // get phone model
        recorder.ueIndexSet.setDeviceModel(Build.MODEL);
        // get Android version
        recorder.ueIndexSet.setOsVersion(Build.VERSION.RELEASE);
        // get Network operator
        recorder.ueIndexSet.setNetworkOperator(telephonyManager.getNetworkOperator());
        // get Wifi Mac Address
        recorder.ueIndexSet.setMacAddress(DeviceUtils.getInstance().getMacAddress(recorder.context));
        //get Android Id
        recorder.ueIndexSet.setAndroidId(DeviceUtils.getInstance().getAndroidIdInfo(recorder.context).getAndroidId());
        //Get cpu cores
        recorder.ueIndexSet.setCpuCores(DeviceUtils.getInstance().getCpuCores(recorder.context));
        //Get ram size
        recorder.ueIndexSet.setRamSize(DeviceUtils.getInstance().getRamSize(recorder.context));
        //Get subscriber key
        recorder.ueIndexSet.setSubscriberKey(DeviceUtils.getInstance().getSubscriberKey());
        //Get unique id
        recorder.ueIndexSet.setUniqueId(DeviceUtils.getInstance().getUniqueId(recorder.context));

        //read phone info
        PhoneInfo phoneInfo = UEIndexSetRecorder.readPhoneInfo(recorder.context);
        recorder.ueIndexSet.setScreenResolution(phoneInfo.getScreenResolution());
        recorder.ueIndexSet.setNetworkOperator(phoneInfo.getNetworkOperator());
        recorder.ueIndexSet.setMacAddress(phoneInfo.getMacAddress());
        // Overwrites the Android id taken from DeviceUtils a few lines above with the
        // DeviceIdentifier result.
        recorder.ueIndexSet.setAndroidId(DeviceIdentifier.getIdentifier(recorder.context));

        // read sim card info
        if (SimCardDetector.isSimReady(recorder.context)) {
	        SimCardDetector simCardDetector = new SimCardDetector();
	        SimCardInfo simCardInfo = simCardDetector.getSimCardInfo(recorder.context);
	        int subIdTemp = simCardInfo.getSubId(recorder.context);
	        // A subscription id of -1 means no usable subscription, so the signal strength and
	        // operator from the earlier steps are kept. The carrier is set only inside this
	        // branch.
	        if (subIdTemp != -1) {
	        	recorder.ueIndexSet.setSignalStrength(simCardInfo.getSignalStrength(recorder.context, subIdTemp));
	        	recorder.ueIndexSet.setNetworkOperator(simCardInfo.getOperator(subIdTemp));
	        	// The carrier is derived in three steps: the subscription's network type code is
	        	// turned into a type name, and that name is then classified into a carrier value.
	        	recorder.ueIndexSet.setCarrier(UploadContext.classifyNetwork(UploadContext.networkTypeName(simCardInfo.getNetworkType(subIdTemp))));
	        }
        }
    }
}
