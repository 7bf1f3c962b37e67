/*
 * Stores one profile row per userId in the Room table profile_data and rebuilds the nested
 * ProfileEntity, ProfileData and PersonalDetails objects from it. saveProfile flattens the three
 * levels into eleven columns of a single INSERT OR REPLACE, run inside a transaction; the demat
 * account details list is turned into text by the converter. getProfile and observeProfile run the
 * same SELECT and map only the first row. getProfile releases its query when it finishes, while
 * observeProfile keeps its query for a Flow that reruns whenever the table changes. On reading, a
 * nested object comes back null when all of its columns are NULL, so write and read must agree on
 * the column order and grouping. The constructor also prepares an UPDATE statement for
 * emailAddress.
 */
package app.dao;

import android.database.Cursor;

import com.valdano.database.converters.ListConverter;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.profile4.PersonalDetails;
import app.profile4.ProfileData;
import app.profile4.ProfileEntity;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  // Room database from the constructor, used for transactions, both queries and the table-change
  // tracking behind the Flow.
  private final RoomDatabase database;

  // Built once, so each saveProfile call reuses the same INSERT text and bind logic.
  private final EntityInsertionAdapter __insertionAdapterOfProfileEntity;

  // Shared statement holding an UPDATE with two parameters: position 1 is the new email and
  // position 2 is the userId.
  private final SharedSQLiteStatement __updateAdapterOfProfileEntity;

  // Shared by both directions. Demat details are written with toJsonUnchecked and read with
  // toDematAccountDetailsArray.
  private final ListConverter converter = new ListConverter();

  public ProfileDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Positions follow this list: userId 1, dematAccountDetails 2, then the nine personal
        // fields 3 to 11 ending with profileImageId. For example, mobileNumber is the eighth name,
        // so it is bound at 8. The PersonalDetails constructor calls in the readers take their
        // arguments in this same order.
        return "INSERT OR REPLACE INTO `profile_data` (`userId`,`dematAccountDetails`,`correspondenceAddress`,`dateOfBirth`,`emailAddress`,`gender`,`maritalStatus`,`mobileNumber`,`name`,`pan`,`profileImageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Casts and delegates to the typed overload, so a non-ProfileEntity argument throws
        // ClassCastException.
        bind(statement, (ProfileEntity) entity);
      }

      // There are three nesting levels (entity, ProfileData, PersonalDetails), and a null at any
      // level binds NULL to every column beneath it. Each path binds all eleven positions.
      public void bind(final SupportSQLiteStatement statement, final ProfileEntity entity) {
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        final ProfileData profileData = entity.getProfileData();
        if (profileData != null) {
          // The demat details list becomes one text value; a null result from the converter is
          // stored as NULL.
          final String _tmp = converter.toJsonUnchecked(profileData.getDematAccountDetails());
          if (_tmp == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, _tmp);
          }
          // The nine PersonalDetails fields fill positions 3 to 11, each checked for null before
          // bindString.
          final PersonalDetails personalDetails = profileData.getPersonalDetails();
          if (personalDetails != null) {
            if (personalDetails.getCorrespondenceAddress() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, personalDetails.getCorrespondenceAddress());
            }
            if (personalDetails.getDateOfBirth() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, personalDetails.getDateOfBirth());
            }
            if (personalDetails.getEmailAddress() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, personalDetails.getEmailAddress());
            }
            if (personalDetails.getGender() == null) {
              statement.bindNull(6);
            } else {
              statement.bindString(6, personalDetails.getGender());
            }
            if (personalDetails.getMaritalStatus() == null) {
              statement.bindNull(7);
            } else {
              statement.bindString(7, personalDetails.getMaritalStatus());
            }
            if (personalDetails.getMobileNumber() == null) {
              statement.bindNull(8);
            } else {
              statement.bindString(8, personalDetails.getMobileNumber());
            }
            if (personalDetails.getName() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, personalDetails.getName());
            }
            if (personalDetails.getPan() == null) {
              statement.bindNull(10);
            } else {
              statement.bindString(10, personalDetails.getPan());
            }
            if (personalDetails.getProfileImageId() == null) {
              statement.bindNull(11);
            } else {
              statement.bindString(11, personalDetails.getProfileImageId());
            }
          } else {
            // Here ProfileData exists but PersonalDetails is null, so only columns 3 to 11 are
            // NULL; column 2 keeps the serialized demat text.
            statement.bindNull(3);
            statement.bindNull(4);
            statement.bindNull(5);
            statement.bindNull(6);
            statement.bindNull(7);
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
          }
        } else {
          // A null ProfileData sends every column except userId through bindNull.
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
      }
    };
    // Prepared once. UPDATE changes only emailAddress, leaving every other column of the matching
    // row untouched.
    this.__updateAdapterOfProfileEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE profile_data SET emailAddress = ? WHERE userId = ?";
      }

    };
  }

  @Override
  public void saveProfile(final ProfileEntity profile) {
    // Same pattern as saveAccounts: assertNotSuspendingTransaction and beginTransaction first.
    // setTransactionSuccessful is reached only when the insert returns normally, and endTransaction is in finally so it runs whether or not the insert throws.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Because the insert is OR REPLACE, a conflicting row is replaced with all eleven new
      // values. For example, saving a profile whose PersonalDetails is null clears the personal
      // columns stored earlier for that userId.
      __insertionAdapterOfProfileEntity.insert(profile);
      database.setTransactionSuccessful();
    } finally {
      // If the insert throws, endTransaction runs without the success mark and the write is rolled
      // back.
      database.endTransaction();
    }
  }

  @Override
  public ProfileEntity getProfile(final String userId) {
    final String _sql = "SELECT * FROM profile_data WHERE userId = ?";
    // Takes a pooled query with one argument slot. The finally block below gives it back once this
    // one-shot read ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, which never equals any userId in SQL, so no row matches and the
    // method returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Room check that this blocking query is not being made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indexes are resolved by name because of SELECT *. getColumnIndexOrThrow throws if the
      // table lacks a column.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfDematAccountDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "dematAccountDetails");
      final int _cursorIndexOfCorrespondenceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "correspondenceAddress");
      final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
      final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalStatus");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPan = CursorUtil.getColumnIndexOrThrow(_cursor, "pan");
      final int _cursorIndexOfProfileImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageId");
      final ProfileEntity _result;
      // Only the first row is mapped, and any further rows are ignored. When nothing matches, the
      // result is null.
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ProfileData _tmpProfileData;
        // ProfileData is null only when all ten data columns, 2 to 11, are NULL. For example, a
        // row with only userId set reads back as ProfileEntity(userId, null), while a row with
        // just gender set still yields a ProfileData.
        if (!(_cursor.isNull(_cursorIndexOfDematAccountDetails) && _cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
          final List _tmpDematAccountDetails;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfDematAccountDetails)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfDematAccountDetails);
          }
          // Runs even when the demat column is NULL, in which case null is passed to the
          // converter.
          _tmpDematAccountDetails = converter.toDematAccountDetailsArray(_tmp);
          final PersonalDetails _tmpPersonalDetails;
          // PersonalDetails is null only when columns 3 to 11 are all NULL. So a PersonalDetails
          // saved with all nine fields null reads back as null, not as an empty object, while any
          // stored demat text still yields a ProfileData.
          if (!(_cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
            final String _tmpCorrespondenceAddress;
            if (_cursor.isNull(_cursorIndexOfCorrespondenceAddress)) {
              _tmpCorrespondenceAddress = null;
            } else {
              _tmpCorrespondenceAddress = _cursor.getString(_cursorIndexOfCorrespondenceAddress);
            }
            final String _tmpDateOfBirth;
            if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
              _tmpDateOfBirth = null;
            } else {
              _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            }
            final String _tmpEmailAddress;
            if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
              _tmpEmailAddress = null;
            } else {
              _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpMaritalStatus;
            if (_cursor.isNull(_cursorIndexOfMaritalStatus)) {
              _tmpMaritalStatus = null;
            } else {
              _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
            }
            final String _tmpMobileNumber;
            if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
              _tmpMobileNumber = null;
            } else {
              _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPan;
            if (_cursor.isNull(_cursorIndexOfPan)) {
              _tmpPan = null;
            } else {
              _tmpPan = _cursor.getString(_cursorIndexOfPan);
            }
            final String _tmpProfileImageId;
            if (_cursor.isNull(_cursorIndexOfProfileImageId)) {
              _tmpProfileImageId = null;
            } else {
              _tmpProfileImageId = _cursor.getString(_cursorIndexOfProfileImageId);
            }
            // Arguments follow column order, from correspondenceAddress at position 3 to
            // profileImageId at position 11.
            _tmpPersonalDetails = new PersonalDetails(_tmpCorrespondenceAddress,_tmpDateOfBirth,_tmpEmailAddress,_tmpGender,_tmpMaritalStatus,_tmpMobileNumber,_tmpName,_tmpPan,_tmpProfileImageId);
          } else {
            _tmpPersonalDetails = null;
          }
          _tmpProfileData = new ProfileData(_tmpDematAccountDetails,_tmpPersonalDetails);
        } else {
          _tmpProfileData = null;
        }
        _result = new ProfileEntity(_tmpUserId,_tmpProfileData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool; both steps run even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the JDK's shared immutable empty list, on which add throws
  // UnsupportedOperationException.
  public static List emptyList() { return Collections.emptyList(); }

  @Override
  public Flow observeProfile(final String userId) {
    final String _sql = "SELECT * FROM profile_data WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL and matches no row, so each run of the Flow emits null.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Re-runs the query whenever the profile_data table changes.
    return CoroutinesRoom.createFlow(database, false, new String[]{"profile_data"}, new Callable<ProfileEntity>() {
      @Override
      public ProfileEntity call() {
        // Each table change triggers a new run with its own cursor, closed in the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDematAccountDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "dematAccountDetails");
          final int _cursorIndexOfCorrespondenceAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "correspondenceAddress");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "emailAddress");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfMaritalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "maritalStatus");
          final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPan = CursorUtil.getColumnIndexOrThrow(_cursor, "pan");
          final int _cursorIndexOfProfileImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageId");
          final ProfileEntity _result;
          // Maps only the first row. With no matching row, for example before the first
          // saveProfile, this run's result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final ProfileData _tmpProfileData;
            // Same rule as getProfile: ProfileData is null only when columns 2 to 11 are all NULL.
            if (!(_cursor.isNull(_cursorIndexOfDematAccountDetails) && _cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
              final List _tmpDematAccountDetails;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDematAccountDetails)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDematAccountDetails);
              }
              _tmpDematAccountDetails = converter.toDematAccountDetailsArray(_tmp);
              final PersonalDetails _tmpPersonalDetails;
              // PersonalDetails is null only when columns 3 to 11 are all NULL, so a saved
              // all-null PersonalDetails comes back as null.
              if (!(_cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
                final String _tmpCorrespondenceAddress;
                if (_cursor.isNull(_cursorIndexOfCorrespondenceAddress)) {
                  _tmpCorrespondenceAddress = null;
                } else {
                  _tmpCorrespondenceAddress = _cursor.getString(_cursorIndexOfCorrespondenceAddress);
                }
                final String _tmpDateOfBirth;
                if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
                  _tmpDateOfBirth = null;
                } else {
                  _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
                }
                final String _tmpEmailAddress;
                if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
                  _tmpEmailAddress = null;
                } else {
                  _tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                  _tmpGender = null;
                } else {
                  _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final String _tmpMaritalStatus;
                if (_cursor.isNull(_cursorIndexOfMaritalStatus)) {
                  _tmpMaritalStatus = null;
                } else {
                  _tmpMaritalStatus = _cursor.getString(_cursorIndexOfMaritalStatus);
                }
                final String _tmpMobileNumber;
                if (_cursor.isNull(_cursorIndexOfMobileNumber)) {
                  _tmpMobileNumber = null;
                } else {
                  _tmpMobileNumber = _cursor.getString(_cursorIndexOfMobileNumber);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPan;
                if (_cursor.isNull(_cursorIndexOfPan)) {
                  _tmpPan = null;
                } else {
                  _tmpPan = _cursor.getString(_cursorIndexOfPan);
                }
                final String _tmpProfileImageId;
                if (_cursor.isNull(_cursorIndexOfProfileImageId)) {
                  _tmpProfileImageId = null;
                } else {
                  _tmpProfileImageId = _cursor.getString(_cursorIndexOfProfileImageId);
                }
                // Arguments follow the column order of the INSERT, from position 3 to position 11.
                _tmpPersonalDetails = new PersonalDetails(_tmpCorrespondenceAddress,_tmpDateOfBirth,_tmpEmailAddress,_tmpGender,_tmpMaritalStatus,_tmpMobileNumber,_tmpName,_tmpPan,_tmpProfileImageId);
              } else {
                _tmpPersonalDetails = null;
              }
              _tmpProfileData = new ProfileData(_tmpDematAccountDetails,_tmpPersonalDetails);
            } else {
              _tmpProfileData = null;
            }
            _result = new ProfileEntity(_tmpUserId,_tmpProfileData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the pooled query stays bound for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this Callable is finalized, since reruns need it until
        // then.
        _statement.release();
      }
    });
  }
}
