/*
 * Holds which main screen is showing as LiveData, starting at Home; setScreen writes with
 * setValue, so it must be called on the main thread.
 */
package com.sollezo.aaa.viewmodel

import androidx.lifecycle.*
import com.sollezo.aaa.model.MainScreen

class MainViewModel : ViewModel() {
    val screen = MutableLiveData<MainScreen>(MainScreen.Home)

    fun setScreen(screen: MainScreen) {
        this.screen.value = screen
    }
}
