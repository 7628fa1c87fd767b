/*
 * Registers a HomeRefreshReceiver for phone-state broadcasts only while the fragment is resumed.
 * The receiver and presenter are created in onCreate, registered in onResume and unregistered in
 * onPause.
 */
package cz.zenvivan.callinsider.ui.top.home.call

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import butterknife.OnClick
import cz.zenvivan.callinsider.broadcast.receiver.HomeRefreshReceiver
import cz.zenvivan.callinsider.ui.top.home.HomeActivity
import cz.zenvivan.callinsider.ui.top.home.HomeFragment

class HomeCallFragment : HomeFragment() {

    private lateinit var receiver: BroadcastReceiver

    override fun onPause() {
        super.onPause()
        // Unregister errors are swallowed, for example when a null context in onResume meant the
        // receiver was never registered.
        try {
            context?.unregisterReceiver(receiver)
        }
        catch (thr: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiver = HomeRefreshReceiver(activity as HomeActivity?)
        presenter = HomeCallPresenter(this)
    }

    @OnClick
    fun enablePermission() {
        (presenter as HomeCallPresenter).requestPermissions()
    }

    override fun onResume() {
        super.onResume()
        context?.registerReceiver(receiver, IntentFilter("android.intent.action.PHONE_STATE"))
    }
}
