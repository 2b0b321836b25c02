/*
 * Contract for payloads that act on the client once received.
 */
package com.valredor.cobblegts.net

interface ClientPacket {
    fun handleClient()
}
