package config

/** The exchange of coins into cash as the coin reward fragment reads it: [ExchangeConfig.rate] coins make one unit. */
object RemoteConfigManager {
    val instance: RemoteConfigManager get() = this
    val exchangeConfig: ExchangeConfig get() = ExchangeConfig(app.task.TaskManagerImpl.getLocalTaskManager().getProgress())

    class ExchangeConfig(val rate: Float)
}
