/*
 * Holds the operator token, client id and client secret together as one value.
 */
package xyz.be.merchant.data.datasource.remote

data class ClientIds(val operatorToken: String,
                     val clientId: String,
                     val clientSecretKey: String)
