/*
 * Base for view models that read room state, where initRepository must run before respository is
 * read.
 */
package cn.bellevio.voiceroom.viewModel

import androidx.lifecycle.ViewModel

import cn.bellevio.voiceroom.repository.RoomInfoRepository

/**
 * 需要Reposity的ViewModel
 */
abstract class RepositoryViewModel : ViewModel() {
    lateinit var respository: RoomInfoRepository

    fun initRepository(roomInfoRepository: RoomInfoRepository) {
        respository = roomInfoRepository
    }
}
