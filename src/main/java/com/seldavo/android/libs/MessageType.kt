/*
 * Closed set of message kinds carried by Response, each one a singleton object.
 */
package com.seldavo.android.libs

sealed class MessageType {
     object Success: MessageType()
     object Error: MessageType()
     object Info: MessageType()
     object None: MessageType()
     object UnlinkedWalletSuccess: MessageType()
}
