// Stand-in for Anko commons' Services.kt (org.jetbrains.anko): system services as Context properties.
package org.jetbrains.anko

import android.app.NotificationManager
import android.content.Context
import android.view.WindowManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
