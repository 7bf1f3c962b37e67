/*
 * Static injection helpers, each writing one dependency into a single field of a TopicSyncHandler.
 * The four setters write different fields, so call order does not matter, and a null argument is
 * stored as is.
 */
package config;

import bullhorn.sync.BullhornDataSource;
import bullhorn.sync.MessageSyncRepository;

import app.bullhorn4.BullhornPrefs;
import app.sync3.ControlTopicSyncManager;

import dagger.MembersInjector;

public abstract class ConfigSetters implements MembersInjector {

    /**
     * Stores the ControlTopicSyncManager in target.controlTOpiRepository.
     */
    public static void setStatus(TopicSyncHandler target, ControlTopicSyncManager controlTopicRepository) {
        target.controlTOpiRepository = controlTopicRepository;
    }

    public static void setRequest(TopicSyncHandler target, BullhornPrefs coreConfig) {
        target.coreConfig = coreConfig;
    }

    public static void setResponse(TopicSyncHandler target, MessageSyncRepository messageRepository) {
        target.messageRepository = messageRepository;
    }

    public static void setHeader(TopicSyncHandler target, BullhornDataSource topicRepository) {
        target.topicRepository = topicRepository;
    }
}
