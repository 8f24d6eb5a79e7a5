/*
 * Lets the user pick or type the API, H5 and MQTT server URLs and store them through the view
 * model. Each URL has a spinner of presets, an editable field and a text view showing the stored
 * value. Picking a spinner entry copies it into the view model and the field. The title bar's save
 * action reads all three fields back, calls save and refreshes the text views. The view model's
 * selected values are the state every handler shares.
 */
package cn.bellevio.bibilive.component.serverUrl

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibilive.R
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.titlebar.TitleBar

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ServerUrlSettingActivity : BaseMvvmActivity() {

    /**
     * Built directly rather than through a ViewModel provider, so each activity instance gets its
     * own. It is created on first access in initView, and that is when it reads the current URLs
     * from ServerUrlManager.
     */
    private val viewModel by lazy { ServerUrlSettingViewModel() }

    /**
     * 初始化View
     */
    override fun initView() {
        findViewById<TitleBar>(R.id.set_server_url_title_bar).setRightText("save",18)
        findViewById<TitleBar>(R.id.set_server_url_title_bar).setRightTextOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                ToastUtil.toastMessage("保存成功")

                // The fields hold the picked URL or one typed over it; all three are saved at once.
                viewModel.selectedApiUrl = findViewById<EditText>(R.id.edt_api_server).text.toString()
                viewModel.selectedH5Url = findViewById<EditText>(R.id.edt_web_server).text.toString()
                viewModel.selectedMqttUrl = findViewById<EditText>(R.id.edt_mqtt_server).text.toString()
                viewModel.save()

                // Shows the values just handed to save; the safe calls skip any text view the
                // layout lacks instead of throwing.
                findViewById<TextView>(R.id.tv_api_server_url)?.text = viewModel.selectedApiUrl
                findViewById<TextView>(R.id.tv_web_server_url)?.text = viewModel.selectedH5Url
                findViewById<TextView>(R.id.tv_mqtt_server_url)?.text = viewModel.selectedMqttUrl


                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })
        findViewById<TitleBar>(R.id.set_server_url_title_bar).setBackOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Leaves without saving, so field edits and spinner picks not yet saved never
                // reach ServerUrlManager.
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        })


        // On open these show the URLs the view model read from ServerUrlManager.
        findViewById<TextView>(R.id.tv_api_server_url)?.text = viewModel.selectedApiUrl
        findViewById<TextView>(R.id.tv_web_server_url)?.text = viewModel.selectedH5Url
        findViewById<TextView>(R.id.tv_mqtt_server_url)?.text = viewModel.selectedMqttUrl


        // Preselects the preset equal to the stored API URL. Example: if the stored URL equals the
        // second preset, index becomes 1. The list holds equal entries at positions 1 and 2, and
        // the break keeps the earlier one, 1.
        findViewById<Spinner>(R.id.sp_api_server)?.apply {
            adapter = ArrayAdapter(
                this@ServerUrlSettingActivity,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.apiServerUrl
            )
            // first matching entry, or 0 when none matches
            var index = 0
            for (i in viewModel.apiServerUrl.indices) {
                if (viewModel.apiServerUrl[i] == viewModel.selectedApiUrl) {
                    index = i
                    break
                }
            }
            setSelection(index, true)
        }
        // Filled from the stored value rather than the spinner, so a custom URL that matches no
        // preset still shows here.
        findViewById<EditText>(R.id.edt_api_server)?.setText(viewModel.selectedApiUrl)
        findViewById<Spinner>(R.id.sp_api_server)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long,
                ) {
                    // position comes from the adapter built on this same list, so it is a valid
                    // index into apiServerUrl.
                    viewModel.selectedApiUrl = viewModel.apiServerUrl[position]
                    // Choosing a preset replaces whatever was typed in the field.
                    findViewById<EditText>(R.id.edt_api_server)?.setText(viewModel.selectedApiUrl)

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }

                // Nothing is recorded here; the view model keeps its last value.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }


        // Same preselect, fill and listener steps as the API group, here for the H5 list and its
        // field.
        findViewById<Spinner>(R.id.sp_web_server)?.apply {
            adapter = ArrayAdapter(
                this@ServerUrlSettingActivity,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.h5ServerUrl
            )
            var index = 0
            for (i in viewModel.h5ServerUrl.indices) {
                if (viewModel.h5ServerUrl[i] == viewModel.selectedH5Url) {
                    index = i
                    break
                }
            }
            setSelection(index, true)
        }
        findViewById<EditText>(R.id.edt_web_server)?.setText(viewModel.selectedH5Url)
        findViewById<Spinner>(R.id.sp_web_server)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long,
                ) {
                    viewModel.selectedH5Url = viewModel.h5ServerUrl[position]
                    findViewById<EditText>(R.id.edt_web_server)?.setText(viewModel.selectedH5Url)

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }


        // Same steps again for the MQTT list, field and stored value.
        findViewById<Spinner>(R.id.sp_mqtt_server)?.apply {
            adapter = ArrayAdapter(
                this@ServerUrlSettingActivity,
                android.R.layout.simple_spinner_dropdown_item,
                viewModel.mqttServerUrl
            )
            var index = 0
            for (i in viewModel.mqttServerUrl.indices) {
                if (viewModel.mqttServerUrl[i] == viewModel.selectedMqttUrl) {
                    index = i
                    break
                }
            }
            setSelection(index, true)
        }
        findViewById<EditText>(R.id.edt_mqtt_server)?.setText(viewModel.selectedMqttUrl)
        findViewById<Spinner>(R.id.sp_mqtt_server)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long,
                ) {
                    viewModel.selectedMqttUrl = viewModel.mqttServerUrl[position]
                    findViewById<EditText>(R.id.edt_mqtt_server)?.setText(viewModel.selectedMqttUrl)

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }
    }

    /**
     * 初始化Data
     */
    override fun initData() {

    }

    /**
     * 获取布局Id
     */
    override fun setContentLayoutId(): Int {

        // The title bar lookups in initView have no safe call, so this layout must contain that
        // id.
        return R.layout.mine_server_url_setting_activity
    }
}
