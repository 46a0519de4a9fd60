package com.sollezo.aaa.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.aaa.model.MainScreen

class MainViewModel : ViewModel() {
    private val _screen = MutableLiveData<MainScreen>(MainScreen.Home)
    val screen: LiveData<MainScreen> = _screen

    fun setScreen(screen: MainScreen) {
        _screen.value = screen
    }
}
