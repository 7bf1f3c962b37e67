/*
 * Builds a GalvozaKSInstructionHandler from Gson, the drawer placement DAO, the message list DAO,
 * a KillSwitchHandler and a NotificationDispatcher. get() takes one value from each provider and
 * passes them to create in that order, so each call gives a new handler.
 */
package com.valdano.galvoza.core.anchor.callbacks.appinstruction;

import com.google.gson.Gson;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;
import com.valdano.galvoza.db.dao.MessageListDao;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.crm.killswitch.KillSwitchHandler;
import app.notify.NotificationDispatcher;

public final class AppInstructionFactory implements Factory {
    private final Provider gsonProvider;
    private final Provider daoProvider;
    /**
     * Supplies the MessageListDao. daoProvider above supplies the drawer placement DAO.
     */
    private final Provider instructionDaoProvider;
    /**
     * Supplies the KillSwitchHandler, the fourth constructor argument.
     */
    private final Provider cryptoProvider;
    /**
     * Supplies the NotificationDispatcher passed last.
     */
    private final Provider timerProvider;

    public AppInstructionFactory(Provider gsonProvider, Provider daoProvider, Provider instructionDaoProvider, Provider cryptoProvider, Provider timerProvider) {
        this.gsonProvider = gsonProvider;
        this.daoProvider = daoProvider;
        this.instructionDaoProvider = instructionDaoProvider;
        this.cryptoProvider = cryptoProvider;
        this.timerProvider = timerProvider;
    }

    public static GalvozaKSInstructionHandler create(Gson gson, NotificationDrawerPlacementDao drawerPlacementDao, MessageListDao messageListDao, KillSwitchHandler killSwitchHandler, NotificationDispatcher notificationDispatcher) {
        return new GalvozaKSInstructionHandler(gson, drawerPlacementDao, messageListDao, killSwitchHandler, notificationDispatcher);
    }

    @Override
    public GalvozaKSInstructionHandler get() {
        // A failing provider stops the call before construction, and no handler is returned.
        return create((Gson) this.gsonProvider.get(), (NotificationDrawerPlacementDao) this.daoProvider.get(), (MessageListDao) this.instructionDaoProvider.get(), (KillSwitchHandler) this.cryptoProvider.get(), (NotificationDispatcher) this.timerProvider.get());
    }
}
