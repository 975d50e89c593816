/*
 * Keeps a merchant's login session and profile in local DAO storage and keeps them in step with
 * the remote account service through RxJava streams. Login and registration get a device token,
 * call the service, then write session or profile rows and report the vendor to analytics. Later
 * calls such as loadProfile, enableRestaurantService and logout read the stored session's access
 * token and the profile's vendorId back out. getCities must run before registerAccount, because it
 * is the only place that sets merchantCategoryId. A BehaviorSubject carries the restaurant
 * service's on/off flag and is fed whenever the profile is read or the toggle request answers.
 */
package xyz.be.merchant.data.repositories

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity
import xyz.be.merchant.data.datasource.device.DeviceInfoProvider
import xyz.be.merchant.data.datasource.remote.ClientIds
import xyz.be.merchant.data.datasource.remote.models.request.LoginRequest
import xyz.be.merchant.data.datasource.remote.models.responses.account.profile.ProfileResponse
import xyz.be.merchant.data.datasource.remote.services.IAccountService
import xyz.be.merchant.data.mapper.toBusinessEntity
import xyz.be.merchant.data.mapper.toLoginSessionRoomEntity
import xyz.be.merchant.data.mapper.toMerchantAccountBusinessModel
import xyz.be.merchant.data.mapper.toUserProfileRoomEntity
import xyz.be.merchant.domain.entities.City
import xyz.be.merchant.domain.entities.Country
import xyz.be.merchant.domain.entities.RegisterAccountInfo
import xyz.be.merchant.domain.entities.UserProfile
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.domain.repositories.IEventTrackingRepository
import xyz.be.merchant.domain.utils.isValidEmail
import xyz.be.merchant.domain.utils.toInt

class AccountRepository(
    private val eventTrackingRepo: IEventTrackingRepository,
    private val loginSessionDao: LoginSessionDao,
    private val userProfileDao: UserProfileDao,
    private val accountService: IAccountService,
    private val clientIds: ClientIds,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val appVersion: String,
    private val analyticsRepo: IAnalyticsRepository
) : IAccountRepository {

    /**
     * Set by getCities and read by registerAccount as "category_id"; being lateinit, reading it
     * before getCities has run throws UninitializedPropertyAccessException.
     */
    private lateinit var merchantCategoryId: String

    companion object {
        /**
         * The single fixed country, returned by getCurrentCountry and also sent as country name
         * and code in the registration payload.
         */
        private val vietnamCountry = Country("+84", "Vietnam")
    }

    /**
     * Starts with no value, so subscribers receive nothing until getUserProfile or
     * enableRestaurantService pushes one; after that each new subscriber gets the latest flag at
     * once.
     */
    private val restaurantServiceOnOff: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Returns the subject itself, so callers can push values into it as well as observe it.
     */
    override fun getRestaurantServiceOnOff() = restaurantServiceOnOff


    /**
     * Changes only the local row, with no server call; only status 1 counts as enabled, so 2 or 0
     * both store false. The follow-up getUserProfile re-reads the row and republishes the flag.
     */
    override fun changeActivationStatus(status: Int): Single<UserProfile> {
        return userProfileDao.getProfile()
            .flatMap { profile ->
                userProfileDao.insert(profile.copy(isEnabledRestaurantService = status == 1))
                getUserProfile()
            }
    }

    /**
     * Drops the stored profile and session without telling the server, unlike logout.
     */
    override fun clearLocal() {
        userProfileDao.clearAll()
        loginSessionDao.clearAllLoginSession()
    }

    override fun enableRestaurantService(enable: Boolean): Completable {
        // Pairs the stored access token with the profile's vendorId; if either read fails, the
        // Completable errors before any request is sent.
        return loginSessionDao.getLoginSession().zipWith(userProfileDao.getProfile(),
            BiFunction<LoginSessionEntity, UserProfileEntity, Pair<String, Int>> { session, profile ->
                return@BiFunction Pair(session.accessToken, profile.vendorId)
            }).flatMap {
            // 1 = enabled, 2 = disabled
            accountService.updateActiveRestaurant(
                it.first,
                if (enable) 1 else 2,
                it.second
            )
        }.flatMapCompletable { response ->
            return@flatMapCompletable if (response.isSuccess()) {
                // On success observers get the requested value.
                restaurantServiceOnOff.onNext(enable)
                Completable.complete()
            } else {
                // On failure observers get the opposite of the request, so asking to enable and
                // failing emits false.
                restaurantServiceOnOff.onNext(!enable)
                // Server responses flagged for display become DisplayMessageException; all other
                // failures become UnknownException, both carrying the server message.
                Completable.error(
                    if (response.isDisplayMessage()) AppException.GenericException.DisplayMessageException(response.message) else AppException.BusinessException.UnknownException(
                        response.message
                    )
                )
            }
        }
    }

    override fun getCities(): Single<List<City>> {
        // Fetching cities also caches the category id as a side effect inside map.
        return accountService.getSignUpInfo().map { signUpInfo ->
            merchantCategoryId =
                if (signUpInfo.category.isNotEmpty()) signUpInfo.category[0].categoryId.toString() else ""
            signUpInfo.city.map { cityModel -> cityModel.toBusinessEntity() }
        }
    }

    override fun getCurrentCountry(): Country {
        return vietnamCountry
    }

    override fun getUserProfile(): Single<UserProfile> {
        return userProfileDao.getProfile().map { roomEntity ->
            restaurantServiceOnOff.onNext(roomEntity.isEnabledRestaurantService)
            roomEntity.toMerchantAccountBusinessModel()
        }
    }

    override fun loadProfile(): Completable {
        return loginSessionDao.getLoginSession().zipWith(userProfileDao.getProfile(),
            BiFunction<LoginSessionEntity, UserProfileEntity, Pair<String, Int>> { session, profile ->
                return@BiFunction Pair(session.accessToken, profile.vendorId)
            }).flatMap {
            // Uses the token and vendorId from the stored rows, plus the operator token.
            accountService.fetchUserProfile(it.first, it.second, clientIds.operatorToken)
        }.zipWith(userProfileDao.getProfile(),
            BiFunction<ProfileResponse, UserProfileEntity, Pair<ProfileResponse, UserProfileEntity>> { profileResponse, profileEntity ->
                return@BiFunction Pair(profileResponse, profileEntity)
            })
            .flatMapCompletable { (profileResponse, profileEntity) ->
                if (!profileResponse.info.isNullOrEmpty()) {
                    val profile = profileResponse.info.firstOrNull()
                    profile?.let {
                        Log.d("AccountRepository", "notification : ${it.name}")
                        userProfileDao.insert(
                            it.toUserProfileRoomEntity(profileEntity)
                        )
                    }
                }
                return@flatMapCompletable Completable.complete()
            }
    }

    override fun loginWithLoginInfoCached(): Completable {
        // Replays the email and password kept in the stored session through the normal login path.
        return loginSessionDao.getLoginSession().flatMapCompletable { session ->
            return@flatMapCompletable loginWithLoginName(session.email, session.password)
        }.onErrorResumeNext {
            // Any error, including a rejected password or a missing session, is replaced by
            // NotFoundLoginCachedDataException with an empty message.
            Completable.error {
                AppException.BusinessException.NotFoundLoginCachedDataException("")
            }
        }
    }

    override fun loginWithLoginName(loginName: String, password: String): Completable {
        // Every request needs the current device token first, so a failure to get it fails the
        // login.
        return deviceInfoProvider.getCurrentDeviceToken().flatMap { deviceToken ->
            val request = if (loginName.isValidEmail()) LoginRequest(
                password = password,
                operatorToken = clientIds.operatorToken,
                deviceType = deviceInfoProvider.getDeviceType(),
                deviceToken = deviceToken,
                email = loginName
            ) else LoginRequest(
                password = password,
                operatorToken = clientIds.operatorToken,
                deviceType = deviceInfoProvider.getDeviceType(),
                deviceToken = deviceToken,
                phoneNo = loginName
            )
            // Subscribes the network call on the computation scheduler.
            accountService.loginWithEmailOrPhone(request)
                .subscribeOn(Schedulers.computation())
        }.flatMapCompletable { response ->
            if (response.isAuthorizeFailed()) {
                // Throwing here turns into onError, so nothing is stored when authorization fails.
                throw AppException.BusinessException.AuthorizationException(response.error)
            }
            // The login name and password go to the mapper together with clientSecretKey;
            // loginWithLoginInfoCached later reads email and password back from this row.
            loginSessionDao.insertLoginSession(
                response.sessionInfo.toLoginSessionRoomEntity(
                    loginName,
                    password,
                    clientIds.clientSecretKey
                )
            )

            // Analytics are keyed by vendorId, and global info adds the session's cityId.
            analyticsRepo.setUserId(response.sessionInfo.vendorId)
            analyticsRepo.setGlobalInfo(
                response.sessionInfo.vendorId,
                response.sessionInfo.cityId
            )
            Log.d("AccountRepository", "login : ${response.sessionInfo.vendorName}")
            // The profile row is rebuilt from the session info, replacing what loadProfile may
            // have merged in earlier.
            userProfileDao.insert(response.sessionInfo.toUserProfileRoomEntity())
            Completable.complete()
        }.doOnError {
            Completable.error { AppException.BusinessException.AuthorizationException(it.message ?: "") }
        }
    }

    override fun logout(): Completable {
        // Local data is cleared only after the server confirms; a failed response keeps the
        // session and profile and errors with UnknownException.
        return loginSessionDao.getLoginSession().flatMapCompletable { session ->
            accountService.logOut(session.accessToken).flatMapCompletable { response ->
                if (response.isSuccess()) {
                    userProfileDao.clearAll()
                    loginSessionDao.clearAllLoginSession()
                    Completable.complete()
                } else {
                    Completable.error(AppException.BusinessException.UnknownException(response.message))
                }
            }
        }
    }

    override fun registerAccount(merchant: RegisterAccountInfo): Completable {
        // Everything after the device token, including building the map and the request, runs on
        // the computation scheduler.
        return deviceInfoProvider.getCurrentDeviceToken().observeOn(Schedulers.computation())
            .flatMap { deviceToken ->
                accountService.registerAccount(
                    hashMapOf(
                        "phone_no" to merchant.phone,
                        "business_name" to merchant.restaurantName,
                        "address" to merchant.address,
                        "operator_token" to clientIds.operatorToken,
                        "city" to merchant.cityId.toString(),
                        "user_name" to merchant.restaurantName,
                        "email" to merchant.email,
                        "device_type" to deviceInfoProvider.getDeviceType(),
                        "client_id" to clientIds.clientId,
                        "device_rooted" to deviceInfoProvider.isDeviceRooted().toInt().toString(),
                        "os_version" to deviceInfoProvider.getOsVersion().toString(),
                        "country" to vietnamCountry.countryName,
                        "country_code" to vietnamCountry.countryCode,
                        "device_token" to deviceToken,
                        "category_id" to merchantCategoryId,
                        "app_version" to appVersion,
                        "unique_device_id" to deviceInfoProvider.getUniqueDeviceId(),
                        "device_name" to deviceInfoProvider.getDeviceName()
                    )
                )
            }.doOnSuccess { response ->
                if (response.isFailed()) {
                    // Prefers the error field and falls back to message when error is empty.
                    val errorMessage = if (response.error.isEmpty()) response.message
                    else response.error
                    // Throwing inside doOnSuccess becomes onError, which skips tracking, analytics
                    // and the profile insert.
                    throw AppException.BusinessException.CreateAccountException(errorMessage)
                }

                eventTrackingRepo.trackCompleteRegistration(
                    merchant.phone,
                    response.vendorId
                )

                analyticsRepo.setUserId(response.vendorId)
                analyticsRepo.setGlobalInfo(response.vendorId, merchant.cityId)

                // Registration stores only a profile row with activation status 1; no login
                // session row is written here.
                userProfileDao.insert(
                    UserProfileEntity(
                        phoneNumber = response.phoneNo,
                        registeredEmail = response.userEmail,
                        businessName = merchant.restaurantName,
                        vendorId = response.vendorId,
                        vendorActivationStatus = 1
                    )
                )
            }.flatMapCompletable {
                // Completes once the success side effects have run; the response value itself is
                // discarded.
                Completable.complete()
            }.doOnError {
                Completable.error { it }
            }
    }


    override fun resetPassword(email: String): Completable {
        return accountService.resetPassword(
            email,
            deviceInfoProvider.getDeviceType(),
            clientIds.operatorToken
        ).flatMapCompletable {
            // Any unsuccessful response, whatever its cause, is reported as
            // ResetPasswordEmailNotFoundException with the server's error text.
            if (it.isSuccess()) Completable.complete()
            else Completable.error(AppException.BusinessException.ResetPasswordEmailNotFoundException(it.error))
        }
    }
}
