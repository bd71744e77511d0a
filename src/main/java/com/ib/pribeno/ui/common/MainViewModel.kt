/*
 * MainViewModel starts the post-back use case on Dispatchers.Default in viewModelScope and passes
 * it that same scope. Its work is therefore cancelled when the ViewModel is cleared, and the
 * returned Job lets callers track it.
 */
package com.ib.pribeno.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import usecase.PostBackUseCase

@HiltViewModel
class MainViewModel @Inject constructor(
    private val postBackUseCase: PostBackUseCase,
): ViewModel() {
    fun initPostBack(): Job{
        return viewModelScope.launch(Dispatchers.Default){
            postBackUseCase.execute(viewModelScope)
        }
    }
}
