package com.galnodor.services.realtime

import android.util.Log
import com.rabbitmq.client.AMQP
import com.rabbitmq.client.Channel
import com.rabbitmq.client.Connection
import com.rabbitmq.client.ConnectionFactory
import com.rabbitmq.client.DefaultConsumer
import com.rabbitmq.client.Envelope
import com.rabbitmq.client.Recoverable
import com.rabbitmq.client.RecoveryListener
import com.rabbitmq.client.ShutdownSignalException
import org.json.JSONObject

/**
 * The app's real-time channel: an AMQP client (RabbitMQ) over one connection and one channel.
 * Messages are published to and consumed from the broker's topic exchange [EXCHANGE] by routing
 * key. [bindListener] declares this client's queue, [bindHandler] binds a routing key to it; every
 * message that arrives is handed to the consumers registered on [RealTimeServiceHolder].
 * The calls block on the network, so they run off the main thread.
 */
class RealTimeService {

    companion object {
        private const val TAG = "RealTimeService"

        /** The broker's built-in topic exchange. */
        const val EXCHANGE = "amq.topic"

        const val SERVER_URL_KEY = "SERVER_URL_KEY"
        const val CONNECTION_NAME = "CONNECTION_NAME"
        const val HEARTBEAT_INTERVAL = "HEARTBEAT_INTERVAL"
        const val NETWORK_RECOVERY_INTERVAL = "NETWORK_RECOVERY_INTERVAL"
    }

    private var settings: HashMap<String, String>? = null
    private var connection: Connection? = null
    private var channel: Channel? = null
    private var queueName: String? = null
    private var listenerName: String? = null
    private val boundRoutingKeys = HashSet<String>()

    val isConnected: Boolean
        get() = connection?.isOpen == true && channel?.isOpen == true

    /**
     * Stores the connection settings (server URL, connection name, heartbeat in seconds, network
     * recovery interval in ms) and opens the connection.
     */
    @Synchronized
    fun start(connectionSettings: HashMap<String, String>) {
        settings = connectionSettings
        connect()
    }

    /**
     * Opens the connection with the stored settings unless it is already open. Without settings
     * nothing is opened.
     */
    @Synchronized
    fun connect() {
        if (isConnected) {
            return
        }
        val current = settings ?: return
        // A connection still recovering is given up for the new one.
        connection?.let { old ->
            connection = null
            old.abort()
        }
        val factory = ConnectionFactory()
        factory.setUri(current[SERVER_URL_KEY])
        current[HEARTBEAT_INTERVAL]?.toIntOrNull()?.let { factory.requestedHeartbeat = it }
        factory.isAutomaticRecoveryEnabled = true
        // The connection and channel are recovered by the client; the queue and its bindings are
        // made again by the consumers once the connection is back (see ConnectionRecoveryListener).
        factory.isTopologyRecoveryEnabled = false
        current[NETWORK_RECOVERY_INTERVAL]?.toLongOrNull()?.let { factory.networkRecoveryInterval = it }
        val newConnection = factory.newConnection(current[CONNECTION_NAME])
        if (newConnection is Recoverable) {
            newConnection.addRecoveryListener(ConnectionRecoveryListener(newConnection))
        }
        newConnection.addShutdownListener { cause: ShutdownSignalException ->
            Log.d(TAG, "connection shutdown: ${cause.message}")
            if (connection === newConnection) {
                RealTimeServiceHolder.notifyConnectionChanged(false)
            }
        }
        connection = newConnection
        channel = newConnection.createChannel()
        queueName = null
        boundRoutingKeys.clear()
        RealTimeServiceHolder.notifyConnectionChanged(true)
    }

    /**
     * Closes the channel and the connection, and stops a recovery in progress. The settings are
     * kept, so [connect] can open them again.
     */
    @Synchronized
    fun close() {
        val oldConnection = connection
        channel = null
        connection = null
        queueName = null
        boundRoutingKeys.clear()
        // abort() also ends the recovery of a lost connection, which close() on it would not.
        oldConnection?.abort()
    }

    /**
     * True when [routingKey] is already bound to this client's queue.
     */
    @Synchronized
    fun isHandlerBound(routingKey: String): Boolean {
        return boundRoutingKeys.contains(routingKey)
    }

    /**
     * Declares this client's queue (named by the broker, removed when the connection closes) and
     * starts consuming it with [name] as the consumer tag. A second call reuses the queue.
     */
    @Synchronized
    fun bindListener(name: String) {
        val currentChannel = channel ?: throw IllegalStateException("Real-time service not connected")
        if (queueName != null) {
            return
        }
        val queue = currentChannel.queueDeclare().queue
        queueName = queue
        listenerName = name
        currentChannel.basicConsume(queue, true, name, MessageConsumer(currentChannel))
    }

    /**
     * Binds [routingKey] on [EXCHANGE] to this client's queue, so messages published with it
     * arrive here.
     */
    @Synchronized
    fun bindHandler(routingKey: String) {
        val currentChannel = channel ?: throw IllegalStateException("Real-time service not connected")
        val queue = queueName ?: throw IllegalStateException("No listener bound")
        currentChannel.queueBind(queue, EXCHANGE, routingKey)
        boundRoutingKeys.add(routingKey)
    }

    /**
     * Publishes [data] as JSON text on [EXCHANGE] with the routing key it carries in "ROUTING_KEY".
     */
    @Synchronized
    fun sendData(data: JSONObject) {
        val currentChannel = channel ?: throw IllegalStateException("Real-time service not connected")
        val routingKey = data.getString("ROUTING_KEY")
        val properties = AMQP.BasicProperties.Builder()
            .contentType("application/json")
            .build()
        currentChannel.basicPublish(EXCHANGE, routingKey, properties, data.toString().toByteArray(Charsets.UTF_8))
    }

    private class MessageConsumer(channel: Channel) : DefaultConsumer(channel) {
        override fun handleDelivery(
            consumerTag: String?,
            envelope: Envelope?,
            properties: AMQP.BasicProperties?,
            body: ByteArray?
        ) {
            val message = body?.toString(Charsets.UTF_8) ?: return
            Log.d(TAG, "message on ${envelope?.routingKey}")
            RealTimeServiceHolder.dispatchMessage(message)
        }
    }

    /**
     * The broker forgot the queue with the lost connection: once the connection is back the
     * listener and routing keys are unbound here, and the consumers bind them again.
     */
    private inner class ConnectionRecoveryListener(private val recovered: Connection) : RecoveryListener {
        override fun handleRecovery(recoverable: Recoverable?) {
            synchronized(this@RealTimeService) {
                if (connection !== recovered) {
                    return
                }
                queueName = null
                boundRoutingKeys.clear()
            }
            RealTimeServiceHolder.notifyConnectionChanged(true)
        }

        override fun handleRecoveryStarted(recoverable: Recoverable?) {
            if (connection === recovered) {
                RealTimeServiceHolder.notifyConnectionChanged(false)
            }
        }
    }
}
