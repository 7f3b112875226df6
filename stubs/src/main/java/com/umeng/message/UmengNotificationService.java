// Stand-in for the Umeng push SDK (com.umeng.message): the service that receives a notification message
// as an intent; it handles it as UmengMessageService does.
package com.umeng.message;

public abstract class UmengNotificationService extends UmengMessageService {
}
