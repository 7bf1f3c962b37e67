package app.dao;

import java.util.List;

import app.profile4.BankEntity;

import yx0.d_2;

/**
 * Persists BankEntity rows and observes those stored for one userId.
 */
public interface BankAccountDao {

    void saveAccounts(List<BankEntity> accounts);

    d_2 observeAccounts(String userId);
}
