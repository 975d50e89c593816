/*
 * Defines a closed set of app errors in two branches, business failures and generic technical
 * failures, so callers can use exhaustive `when` checks over them. Each concrete case is a data
 * class whose overridden `message` is what callers read, and equality is by its fields.
 */
package xyz.be.merchant.domain.exceptions

sealed class AppException(override val message: String) : Exception() {
  /**
   * The subclasses pass nothing up, so the base receives the default empty string, but their own
   * overriding `message` property is what gets read.
   */
  sealed class BusinessException(override val message: String = "") : AppException(message) {
    data class CreateAccountException(override val message: String) :
      BusinessException()

    data class UnknownException(override val message: String) :
      BusinessException()

    data class ResetPasswordEmailNotFoundException(override val message: String) :
      BusinessException()

    data class AuthorizationException(override val message: String) :
      BusinessException()

    /**
     * This is the only business case with a default message.
     */
    data class NotFoundLoginCachedDataException(
      override val message: String = "Not found cache data"
    ) : BusinessException()
  }

  sealed class GenericException(override val message: String) : AppException(message) {
    /**
     * This is a separate type from `BusinessException.UnknownException`, so code must qualify
     * which one it means.
     */
    data class UnknownException(override val message: String = "") :
      GenericException(message)

    data class CannotConnectServerException(override val message: String = "") :
      GenericException(message)

    data class PrintDeviceException(override val message: String) :
      GenericException(message)

    data class DisplayMessageException(override val message: String = "") :
      GenericException(message)

    data class InvalidAccessTokenException(override val message: String = "") :
      GenericException(message)

    /**
     * `message` comes from `responseMessage`. Two instances are equal only if the status code,
     * response code and message all match.
     */
    data class RemoteException(
      private val httpStatusCode: Int,
      val responseCode: Int,
      val responseMessage: String = "",
    ) : GenericException(responseMessage)
  }
}
