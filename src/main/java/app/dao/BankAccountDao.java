/*
 * Declares bulk saving of bank account entities, and a Flow of the saved entities that belong to
 * one userId.
 */
package app.dao;

import java.util.List;

import app.profile4.BankEntity;

import kotlinx.coroutines.flow.Flow;

public interface BankAccountDao {

    void saveAccounts(List<BankEntity> accounts);

    Flow<List<BankEntity>> observeAccounts(String userId);
}
