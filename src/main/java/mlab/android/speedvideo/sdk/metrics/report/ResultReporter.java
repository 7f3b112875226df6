/*
 * Turns the finished recorders' metrics into an SVVideoResult and hands it, or an error, to the
 * caller's SVResCallback on the Android main thread. The constructor takes the callback and
 * context from the upload context. reportResult checks them, the JSON and the app authorization
 * before copying values into the basic and location result objects. Both outcomes are posted to a
 * main-looper Handler as SuccessRunnable or ErrorRunnable, which read the callback field when they
 * run.
 */
package mlab.android.speedvideo.sdk.metrics.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import mlab.android.speedvideo.sdk.SVBasicIndexResult;
import mlab.android.speedvideo.sdk.SVLocationIndexResult;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.core.AuthChecker;
import mlab.android.speedvideo.sdk.metrics.BaseIndexSetRecorder;
import mlab.android.speedvideo.sdk.metrics.BasicIndexSet;
import mlab.android.speedvideo.sdk.metrics.BufferState;
import mlab.android.speedvideo.sdk.metrics.LocationInfo;
import mlab.android.speedvideo.sdk.metrics.PingIndexSet;
import mlab.android.speedvideo.sdk.metrics.PingRecorder;
import mlab.android.speedvideo.sdk.metrics.UEIndexSet;
import mlab.android.speedvideo.sdk.metrics.UEIndexSetRecorder;
import mlab.android.speedvideo.sdk.metrics.VMOSIndexSet;
import mlab.android.speedvideo.sdk.metrics.VMOSRecorder;
import mlab.android.speedvideo.sdk.upload.UploadContext;

public class ResultReporter
{

   private static final String TAG = ResultReporter.class.getName();

   private Context context;
   /**
    * Package-private so the posted runnables can read it; stays null when the message lacks a
    * callback, and those runnables then do nothing.
    */
   SVResCallback callback;
   private Handler handler;

   public ResultReporter(UploadContext enhancedMessage)
   {
      // Built before validation so errors can still be posted after the constructor returns early.
      this.handler = new Handler(Looper.getMainLooper());

      if (enhancedMessage == null || enhancedMessage.getResCallback() == null)
      {
         Log.e(TAG, "invalid param: enhancedMessage is null or SVResCallback is null");
         return;
      }
      this.context = enhancedMessage.getContext();
      this.callback = enhancedMessage.getResCallback();

   }

   public final void reportError(String message)
   {
      // Every error goes out with code 2 and a null result.
      postError(null, 2, new Throwable(message));
   }

   public final void reportResult(BufferState bufferState,
                                  UEIndexSetRecorder recorder,
                                  PingRecorder pingRecorder,
                                  VMOSRecorder vmosRecorder,
                                  BaseIndexSetRecorder positionRecorder,
                                  String resultJson)
   {
      // The checks run in order and each failure posts one error and stops, e.g. a missing
      // callback or context ends here before the JSON or authorization is looked at.
      if (callback == null || context == null)
      {
         Log.e(TAG, "invalid param: enhancedMessage is null or SVResCallback is null, please input correct input");
         postError(null, 2, new Throwable("invalid param"));
         return;
      }

      if (resultJson == null)
      {
         Log.e(TAG, "internal result not valid");
         postError(null, 2, new Throwable("internal result not valid"));
         return;
      }

      // Authorization is checked against the caller's context only after the inputs are known to
      // be present.
      if (!AuthChecker.isAuthorized(context))
      {
         Log.e(TAG, "Auth failed, please input correct appkey");
         postError(null, 2, new Throwable("Auth failed, please input correct appkey"));
         return;
      }

      // The getters' results are cast to the concrete index set types; a recorder returning
      // another type fails here with a ClassCastException.
      BasicIndexSet basicIndexSet = (BasicIndexSet) bufferState.getBasicIndexSet();
      UEIndexSet ueIndexSet = (UEIndexSet) recorder.getUEIndexSet();
      PingIndexSet pingIndexSet = (PingIndexSet) pingRecorder.getPingIndexSet();
      VMOSIndexSet vmosIndexSet = (VMOSIndexSet) vmosRecorder.getVmosIndexSet();
      LocationInfo locationInfo = (LocationInfo) positionRecorder.getLocationInfo();
      SVVideoResult result = new SVVideoResult();
      SVBasicIndexResult basicIndexResult = new SVBasicIndexResult();

      // Result field names differ from the source getter names on many of these lines, so the
      // pairings written here are the only record of which metric fills which result field.
      basicIndexResult.setvMOS(vmosIndexSet.getVmosScore());
      basicIndexResult.setsLoading(vmosIndexSet.getVmosCeiling());
      basicIndexResult.setsQuality(vmosIndexSet.getVmosFloor());
      basicIndexResult.setsStalling(vmosIndexSet.getVmosMean());
      basicIndexResult.setInitialBufferingDuration(vmosIndexSet.getPlayTime());
      basicIndexResult.setStallingRatio(vmosIndexSet.getAverageRate());
      basicIndexResult.setTotalPlayDuration(basicIndexSet.getTotalPlayDuration());
      basicIndexResult.setDlSpeedForPlay(basicIndexSet.getDlSpeedForPlay());
      basicIndexResult.setDlSpeedForPlayUserPercept(basicIndexSet.getDlSpeedForPlayUserPercept());
      basicIndexResult.setDLSpeedForTotalProcessFromCreate(basicIndexSet.getDlSpeedForTotalProcessFromCreate());
      basicIndexResult.setDLSpeedForTotalProcessFromCreateUserPercept(basicIndexSet.getDlSpeedForTotalProcessFromCreateUserPercept());
      basicIndexResult.setPeekDlSpeed(basicIndexSet.getPeekDlSpeed());
      basicIndexResult.setInitPeekDLSpeed(basicIndexSet.getInitPeekDlSpeed());
      basicIndexResult.setPingNumBytesVideoServerAvgRTT(pingIndexSet.getPingTime());
      basicIndexResult.setFirstReachableHopAvgRtt(pingIndexSet.getFirstHopDelay());

      // Device and network fields come from the UE index set; quality and timing fields come from
      // the VMOS, basic and ping sets.
      basicIndexResult.setIMEI(ueIndexSet.getDeviceId());
      basicIndexResult.setUEModel(ueIndexSet.getDeviceModel());
      basicIndexResult.setNetworkType(ueIndexSet.getCarrier());
      basicIndexResult.setPLMN(ueIndexSet.getNetworkOperator());
      basicIndexResult.setNetworkOperatorName(ueIndexSet.getMacAddress());

      basicIndexResult.setLAC(ueIndexSet.getAndroidId());
      basicIndexResult.setCellSignalStrength(ueIndexSet.getSimState());
      basicIndexResult.setSINR(ueIndexSet.getSignalStrength());
      basicIndexResult.setENodeBID(ueIndexSet.getCpuCores());
      basicIndexResult.setLocalCellID(ueIndexSet.getRamSize());
      basicIndexResult.setInitialBufferingDownlinkRateUserperceived(vmosIndexSet.getPlayedDownlinkRate());
      basicIndexResult.setCreate_to_play_timeOTT(basicIndexSet.getCreateToPlayTime());

      result.setSvBasicIndexSet(basicIndexResult);
      SVLocationIndexResult locationIndexResult = new SVLocationIndexResult();
//gps
      locationIndexResult.setGPSLatitude(locationInfo.getGpsLatitude());
      locationIndexResult.setGPSLongitude(locationInfo.getGpsLongitude());
//baidu
      locationIndexResult.setBaiduLatitude(locationInfo.getBaiduLatitude());
      locationIndexResult.setBaiduLongitude(locationInfo.getBaiduLongitude());
      locationIndexResult.setBaiduCity(locationInfo.getBaiduCity());
      locationIndexResult.setBaiduProvince(locationInfo.getBaiduProvince());
      locationIndexResult.setBaiduCountry(locationInfo.getBaiduCountry());
      locationIndexResult.setBaiduStreet(locationInfo.getBaiduStreet());

      result.setSvLocationIndexResult(locationIndexResult);
      result.setUploadJsonContent(resultJson);

      // Success is posted with code 0 and no extras.
      handler.post(new SuccessRunnable(this, result, 0, null));
   }

   /**
    * Queues the error on the main looper; the callback receives a null result, code 2 and the
    * given throwable.
    */
   private void postError(final SVVideoResult result, final int code, final Throwable error)
   {
      handler.post(new ErrorRunnable(this, null, 2, error));
   }

}
