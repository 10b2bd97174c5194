package com.synoza.ui.edit_profile

import app.data.ActionViewModel
import com.synoza.api.responses.CompanyResponse
import com.synoza.api.runRetrofit
import com.synoza.models.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Coroutine for loading the data.
 * The user info and the company are requested concurrently
 */

class LoadDataCoroutine {
    suspend operator fun invoke(scope: CoroutineScope): EditProfileScreenViewModel.Data {
        // Both requests are started before either is awaited, so they run concurrently and the
        // load takes about as long as the slower one.
        val userInfoDeferred = scope.async { UserInfoFetchCoroutine()() }
        val companyDeferred = scope.async { CompanyFetchCoroutine()() }

        // Await order does not affect timing; the company request keeps running while the user
        // info is awaited.
        val userInfo = userInfoDeferred.await()
        val companyResponse = companyDeferred.await()

        return EditProfileScreenViewModel.Data(userInfo, companyResponse)
    }

    /**
     * Loads the user info, for the user info edit
     */
    private class UserInfoFetchCoroutine {
        suspend operator fun invoke(): UserInfo = runRetrofit {
            UserInfoApiCoroutine()()
        }

        /**
         * Calls the api for user info
         */
        private class UserInfoApiCoroutine {
            suspend operator fun invoke(): UserInfo {
                return ActionViewModel.getRepository().getUserInfo()
            }
        }
    }

    /**
     * Loads the info of a company
     */
    private class CompanyFetchCoroutine {

        /**
         * The company may be null; it is passed into Data unchanged.
         */
        suspend operator fun invoke(): CompanyResponse? = runRetrofit {
            CompanyApiCoroutine()()
        }

        /**
         * Calls the api for company info
         */
        private class CompanyApiCoroutine {
            suspend operator fun invoke(): CompanyResponse? {
                return ActionViewModel.getRepository().getCompany()
            }
        }
    }
}
