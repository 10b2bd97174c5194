/*
 * Declares the server's HTTP endpoints as Retrofit suspend functions, grouped into feature
 * regions. Retrofit generates the implementation. It resolves each annotation's relative path
 * against the client's base URL, fills the braces in that path from @Path arguments and appends
 * @Query arguments to the query string. A @Body argument is serialized by the configured
 * converter. Functions without a return type complete once a successful response arrives and
 * ignore its body. Shared headers such as authorization, device, locale and company id are not
 * declared here; the interceptors in this package add them when installed on the OkHttp client.
 */
package app.api

import com.synoza.api.requests.ChangeSubjectRequest
import com.synoza.api.requests.CheckEmailRequest
import com.synoza.api.requests.EventReviewRequest
import com.synoza.api.requests.FirebaseTokensRequest
import com.synoza.api.requests.LoginRequest
import com.synoza.api.requests.PasswordResetRequest
import com.synoza.api.requests.RegistrationRequest
import com.synoza.api.requests.RequestPasswordResetRequest
import com.synoza.api.requests.ResourceSendRequest
import com.synoza.api.requests.SupportMessageRequest
import com.synoza.api.requests.TrainingWordsFinishRequest
import com.synoza.api.requests.TrainingWordsStartRequest
import com.synoza.api.requests.UserInfoEditRequest
import com.synoza.api.responses.CheckEmailResponse
import com.synoza.api.responses.CompanyResponse
import com.synoza.api.responses.EventInterestedResponse
import com.synoza.api.responses.ExerciseResponse
import com.synoza.api.responses.LevelsResponse
import com.synoza.api.responses.PostFileResponse
import com.synoza.api.responses.SessionsResponse
import com.synoza.api.responses.TokenResponse
import com.synoza.api.responses.TrainingWordsStartResponse
import com.synoza.api.responses.VideosResponse
import com.synoza.api.responses.WordResponse
import com.synoza.models.Counts
import com.synoza.models.Event
import com.synoza.models.Leader
import com.synoza.models.News
import com.synoza.models.ReviewToProvide
import com.synoza.models.Session
import com.synoza.models.StartInfo
import com.synoza.models.Tag
import com.synoza.models.UserInfo
import com.synoza.models.UserOrder
import com.synoza.models.branchesTree.Branch
import com.synoza.models.branchesTree.DeckOne
import com.synoza.models.learn.homeworks.HomeworkListObject
import com.synoza.models.learn.homeworks.HomeworkListPendingObject
import com.synoza.models.learn.homeworks.HomeworkOneObject
import com.synoza.models.learn.homeworks.HomeworkPatch
import com.synoza.models.learn.homeworks.HomeworkTodo
import com.synoza.models.missionsTree.Mission
import com.synoza.models.trainings.Training
import com.synoza.models.trainings.TrainingsBranch
import com.synoza.models.trainings.TrainingsCounts
import com.synoza.models.wordList.WordListBranch
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each call suspends until the response arrives. A non-2xx status makes the call throw an
 * HttpException instead of returning, and network failures surface as IOException, so callers see
 * every failure as an exception rather than a null result.
 */
interface ApiService {
    //region company
    @GET("company")
    suspend fun getCompany(): CompanyResponse
    //endregion

    //region deck
    @GET("decks/{deckId}")
    suspend fun getDeck(@Path("deckId") deckId: Int): DeckOne
    //endregion

    //region words
    @GET("words/{wordId}/{deckId}")
    suspend fun getWord(@Path("wordId") wordId: Int, @Path("deckId") deckId: Int): WordResponse

    /**
     * Sends the ResourceSendRequest as a PATCH body to the word addressed by both ids, wordId
     * first and deckId second, so 12 and 3 give words/12/3. It returns the word as the server
     * reports it after the change.
     */
    @PATCH("words/{wordId}/{deckId}")
    suspend fun updateWord(
        @Path("wordId") wordId: Int,
        @Path("deckId") deckId: Int,
        @Body body: ResourceSendRequest
    ): WordResponse

    /**
     * Only the deck id is sent, so the server alone picks which word comes back.
     */
    @GET("words/random/{deckId}")
    suspend fun getRandomWord(@Path("deckId") deckId: Int): WordResponse

    /**
     * Steps from wordId to the word before it within deckId; 12 and 3 give words/12/3/previous.
     */
    @GET("words/{wordId}/{deckId}/previous")
    suspend fun getPreviousWord(@Path("wordId") wordId: Int, @Path("deckId") deckId: Int): WordResponse

    /**
     * Counterpart of getPreviousWord that addresses words/{wordId}/{deckId}/next.
     */
    @GET("words/{wordId}/{deckId}/next")
    suspend fun getNextWord(@Path("wordId") wordId: Int, @Path("deckId") deckId: Int): WordResponse
    //endregion

    //region words training
    @GET("trainings/words/branches")
    suspend fun getTrainingsBranches(): List<TrainingsBranch>

    /**
     * Returns the counts object for word trainings, fetched separately from the branch list above.
     */
    @GET("trainings/words/counts")
    suspend fun getTrainingsCounts(): TrainingsCounts

    /**
     * Posts the start request as JSON and returns the server's start response.
     */
    @POST("trainings/words/start")
    suspend fun startTrainingWords(@Body request: TrainingWordsStartRequest): TrainingWordsStartResponse

    /**
     * The training id goes in the path and the finish data in the body. There is no return type,
     * so only a successful status is checked and the body is dropped.
     */
    @PATCH("trainings/words/finish/{trainingId}")
    suspend fun finishTrainingWords(@Path("trainingId") trainingId: Int, @Body request: TrainingWordsFinishRequest)

    /**
     * Offset paging through two query parameters: skip=20 and limit=10 request
     * trainings/words?skip=20&limit=10.
     */
    @GET("trainings/words")
    suspend fun getTrainingsWords(@Query("skip") skip: Int, @Query("limit") limit: Int): List<Training>
    //endregion

    //region exercises
    @GET("exercises/{exerciseId}/{deckId}")
    suspend fun getExercise(@Path("exerciseId") exerciseId: Int, @Path("deckId") deckId: Int): ExerciseResponse

    /**
     * Same shape as updateWord but for exercises: a PATCH to exercises/{exerciseId}/{deckId} with
     * a ResourceSendRequest body, returning the exercise.
     */
    @PATCH("exercises/{exerciseId}/{deckId}")
    suspend fun updateExercise(
        @Path("exerciseId") exerciseId: Int,
        @Path("deckId") deckId: Int,
        @Body body: ResourceSendRequest
    ): ExerciseResponse

    /**
     * Only the deck id is sent; the server chooses the exercise.
     */
    @GET("exercises/random/{deckId}")
    suspend fun getRandomExercise(@Path("deckId") deckId: Int): ExerciseResponse

    /**
     * Steps to the exercise before exerciseId within deckId.
     */
    @GET("exercises/{exerciseId}/{deckId}/previous")
    suspend fun getPreviousExercise(@Path("exerciseId") exerciseId: Int, @Path("deckId") deckId: Int): ExerciseResponse

    /**
     * Steps to the exercise after exerciseId within deckId.
     */
    @GET("exercises/{exerciseId}/{deckId}/next")
    suspend fun getNextExercise(@Path("exerciseId") exerciseId: Int, @Path("deckId") deckId: Int): ExerciseResponse
    //endregion

    //region video
    @GET("videos/list/{deckId}")
    suspend fun getVideosList(@Path("deckId") deckId: Int): VideosResponse

    /**
     * Returns VideosResponse, the same type getVideosList yields, rather than a single video
     * object.
     */
    @PATCH("videos/{videoId}/{deckId}")
    suspend fun updateVideo(
        @Path("videoId") videoId: Int,
        @Path("deckId") deckId: Int,
        @Body body: ResourceSendRequest
    ): VideosResponse
    //endregion

    //region news
    @GET("news")
    suspend fun getNews(): List<News>
    //endregion

    //region counts
    @GET("counts")
    suspend fun getCounts(): Counts
    //endregion

    //region events
    @GET("events")
    suspend fun getEvents(): List<Event>

    /**
     * Fetches one event by its id.
     */
    @GET("events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: Int): Event

    /**
     * A PATCH with no body: the eventId path segment alone tells the server which event to mark.
     */
    @PATCH("events/{eventId}/interested")
    suspend fun markEventInterested(@Path("eventId") eventId: Int): EventInterestedResponse

    /**
     * Uses the events-interests prefix rather than events, and has no return type, so only the
     * status matters.
     */
    @PATCH("events-interests/{eventId}/mark-visit")
    suspend fun markEventVisit(@Path("eventId") eventId: Int)
    //endregion

    //region missions
    @GET("missionsTree")
    suspend fun getMissionsTree(): List<Mission>
    //endregion

    //region wordList
    @GET("wordList")
    suspend fun getWordList(): List<WordListBranch>
    //endregion

    //region leaders
    @GET("leaders")
    suspend fun getLeaders(): List<Leader>

    /**
     * Fetches one leader by id, while getLeaders returns the whole list.
     */
    @GET("leaders/{id}")
    suspend fun getLeader(@Path("id") id: Int): Leader
    //endregion

    //region levels
    @GET("levels")
    suspend fun getLevels(): LevelsResponse
    //endregion

    //region branches
    @GET("branches/{branchId}")
    suspend fun getBranch(@Path("branchId") branchId: Int): Branch

    /**
     * Returns a list of Branch from branchesTree, while getBranch fetches a single branch by id.
     */
    @GET("branchesTree")
    suspend fun getBranchesTree(): List<Branch>

    /**
     * The rating travels in the path, not in a body: branchId 5 with rating 4 becomes PATCH
     * rating/branch/5/4.
     */
    @PATCH("rating/branch/{branchId}/{rating}")
    suspend fun rateBranch(@Path("branchId") branchId: Int, @Path("rating") rating: Int)

    /**
     * The whole list is serialized as one JSON array body, so an empty list still sends a request
     * with [] as its body.
     */
    @POST("sessions")
    suspend fun postSessions(@Body sessions: List<Session>): SessionsResponse
    //endregion

    //region events review
    @GET("userReviews/getEventsToProvideReview")
    suspend fun getEventsToProvideReview(): List<ReviewToProvide>

    /**
     * The parameter is named sessions but carries the EventReviewRequest body; nothing is read
     * back.
     */
    @POST("userReviews")
    suspend fun postEventReview(@Body sessions: EventReviewRequest)
    //endregion

    //region start info
    @GET("startInfo")
    suspend fun getStartInfo(@Query("resource") resource: Array<String>): StartInfo
    //endregion

    //region users
    @GET("userInfo")
    suspend fun getUserInfo(): UserInfo

    /**
     * Sends the tokens request as a PATCH body and reads nothing back.
     */
    @PATCH("firebaseTokens")
    suspend fun updateFirebaseTokens(@Body request: FirebaseTokensRequest)

    /**
     * Answers with a TokenResponse, like login and register, so changing the subject also yields
     * token data.
     */
    @POST("changeSubject")
    suspend fun changeSubject(@Body request: ChangeSubjectRequest): TokenResponse

    /**
     * Sends the edited info with PUT and also answers with a TokenResponse.
     */
    @PUT("userInfoEdit")
    suspend fun editUserInfo(@Body request: UserInfoEditRequest): TokenResponse
    //endregion

    //region logs
    @Multipart
    @POST("upload/logs")
    suspend fun uploadLogs(@Part file: MultipartBody.Part)
    //endregion

    //region auth
    @POST("login")
    suspend fun login(@Body request: LoginRequest): TokenResponse

    /**
     * Posts the registration data and returns token data, just as login does.
     */
    @POST("registration")
    suspend fun register(@Body request: RegistrationRequest): TokenResponse

    /**
     * Posts the email to check and parses the reply as CheckEmailResponse.
     */
    @POST("checkEmail")
    suspend fun checkEmail(@Body request: CheckEmailRequest): CheckEmailResponse

    /**
     * Starts a reset at passwordReset and returns nothing, so success is only a 2xx status.
     */
    @POST("passwordReset")
    suspend fun requestPasswordReset(@Body request: RequestPasswordResetRequest)

    /**
     * Completes a reset through the separate passwordResetApi endpoint with a PasswordResetRequest
     * body.
     */
    @POST("passwordResetApi")
    suspend fun resetPasswordApi(@Body request: PasswordResetRequest)
    //endregion

    //region tags
    @GET("tags")
    suspend fun getTags(): List<Tag>
    //endregion

    //region support
    @POST("supportMessage")
    suspend fun postSupportMessage(@Body request: SupportMessageRequest)
    //endregion

    //region promo
    @POST("mobile/webhooks/{companyId}")
    suspend fun sendWebhook(@Path("companyId") companyId: Int, @Body orderInfo: UserOrder)
    //endregion

    //region homeworks
    @GET("homeworks")
    suspend fun getHomeworks(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("returnObject") returnObject: Boolean
    ): HomeworkListObject

    /**
     * The returnObject flag is written into the query string as true or false, for example
     * homeworks/7?returnObject=true.
     */
    @GET("homeworks/{homeworkId}")
    suspend fun getHomework(@Path("homeworkId") homeworkId: Int, @Query("returnObject") returnObject: Boolean): HomeworkOneObject

    /**
     * Sends the HomeworkPatch as the JSON body and the returnObject flag in the URL, in one PATCH.
     */
    @PATCH("homeworks/{homeworkId}")
    suspend fun updateHomework(@Path("homeworkId") homeworkId: Int, @Body data: HomeworkPatch, @Query("returnObject") returnObject: Boolean): HomeworkOneObject

    /**
     * Takes the same skip, limit and returnObject query as getHomeworks, but reads from
     * homeworks/pending and parses the reply as HomeworkListPendingObject.
     */
    @GET("homeworks/pending")
    suspend fun getPendingHomeworks(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("returnObject") returnObject: Boolean
    ): HomeworkListPendingObject
    //endregion

    //region todo homeworks
    @GET("homeworks_todo/{homeworkTodoId}")
    suspend fun getTodoHomework(@Path("homeworkTodoId") homeworkTodoId: Int): HomeworkTodo

    /**
     * Sends the HomeworkPatch with POST to homeworks_todo/{homeworkTodoId} and parses the reply as
     * HomeworkOneObject, not HomeworkTodo.
     */
    @POST("homeworks_todo/{homeworkTodoId}")
    suspend fun patchTodoHomework(@Path("homeworkTodoId") homeworkTodoId: Int, @Body data: HomeworkPatch, @Query("returnObject") returnObject: Boolean): HomeworkOneObject
    //endregion

    //region upload files
    @Multipart
    @POST("upload/{resource}")
    suspend fun uploadResource(@Path("resource") resource: String, @Part file: MultipartBody.Part): PostFileResponse
    //endregion

}
