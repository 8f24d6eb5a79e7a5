/*
 * Holds the preset URL lists the settings screen shows and the three chosen URLs, which are copied
 * from ServerUrlManager when the view model is built. save writes all three back.
 */
package cn.bellevio.bibilive.component.serverUrl

import androidx.lifecycle.ViewModel

class ServerUrlSettingViewModel : ViewModel() {
    /**
     * Entries at indices 1 and 2 are equal, so a lookup for that URL stops at 1.
     */
    val apiServerUrl = mutableListOf<String>(
        "http://192.168.1.223:20100/api/v1",
        "https://gate.sample.example/api/v1",
        "https://gate.sample.example/api/v1"
    )
    val h5ServerUrl = mutableListOf<String>(
        "http://192.168.1.43:8081/",
        "https://h5.sample.example/",
        "https://h5.sample.example/"
    )

    val mqttServerUrl = mutableListOf<String>(
        "tcp://192.168.1.235:1883",
        "tcp://mqtt.sample.example:1883",
        "tcp://mqtt.sample.example:1883"
    )

    var selectedApiUrl = ServerUrlManager.usingApiUrl
    var selectedH5Url = ServerUrlManager.usingH5Url
    var selectedMqttUrl = ServerUrlManager.usingMqttUrl


    /**
     * Writes every value, whether or not it changed.
     */
    fun save() {
        ServerUrlManager.setApiUrl(selectedApiUrl)
        ServerUrlManager.setH5Url(selectedH5Url)
        ServerUrlManager.setMqttUrl(selectedMqttUrl)
    }
}
