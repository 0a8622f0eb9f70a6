/*
 * Loads blog posts once, in init, and exposes them as a StateFlow that starts empty.
 */
package com.zaldelio.fullswinggolf.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zaldelio.fullswinggolf.R
import com.zaldelio.fullswinggolf.network.Post
import com.zaldelio.fullswinggolf.network.fetchPosts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The club blog's latest posts, loaded once when the view model is created.
class BlogViewModel(application: Application) : AndroidViewModel(application) {

    private val _posts = MutableStateFlow<List<Post>>(emptyList())
    val posts: StateFlow<List<Post>> = _posts

    init {
        // The feed URL comes from a string resource, read through the application passed to the
        // view model.
        val feedUrl = application.getString(R.string.blog_feed_url)
        viewModelScope.launch {
            // fetchPosts runs on the IO dispatcher, and its result is assigned back on
            // viewModelScope's dispatcher. The job is cancelled when the view model is cleared.
            _posts.value = withContext(Dispatchers.IO) { fetchPosts(feedUrl) }
        }
    }
}
