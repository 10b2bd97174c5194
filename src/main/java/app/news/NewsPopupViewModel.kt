/*
 * Loads the news list as soon as it is created, through repository.getNews inside runRetrofit.
 */
package app.news

import com.synoza.api.runRetrofit
import com.synoza.models.News
import app.data.DataViewModel

class NewsPopupViewModel : DataViewModel<List<News>>() {

    init {
        load()
    }

    override suspend fun loadData() =
        runRetrofit { repository.getNews() }

}
