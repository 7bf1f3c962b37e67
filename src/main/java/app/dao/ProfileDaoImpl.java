package app.dao;

import android.database.Cursor;

import com.valdano.database.converters.ListConverter;

import g4.a0_2;
import g4.d0_2;
import g4.f_2;
import g4.k_2;
import g4.w_2;

import j4.a_2;
import j4.b_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import m4.m_2;

import app.profile4.PersonalDetails;
import app.profile4.ProfileData;
import app.profile4.ProfileEntity;

import yx0.d_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDaoImpl implements ProfileDao {
  private final w_2 database;

  private final k_2 __insertionAdapterOfProfileEntity;

  private final d0_2 __updateAdapterOfProfileEntity;

  private final ListConverter converter = new ListConverter();

  public ProfileDaoImpl(final w_2 __db) {
    this.database = __db;
    this.__insertionAdapterOfProfileEntity = new k_2(__db) {
      @Override
      public String e() {
        // Bind positions follow this column list: 1 userId, 2 dematAccountDetails, 3
        // correspondenceAddress, 4 dateOfBirth, 5 emailAddress, 6 gender, 7 maritalStatus, 8
        // mobileNumber, 9 name, 10 pan, 11 profileImageId. Changing the order on only one side
        // shifts values into the wrong columns without any error, since all are strings. A row
        // that conflicts on a key replaces the stored one.
        return "INSERT OR REPLACE INTO `profile_data` (`userId`,`dematAccountDetails`,`correspondenceAddress`,`dateOfBirth`,`emailAddress`,`gender`,`maritalStatus`,`mobileNumber`,`name`,`pan`,`profileImageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final m_2 statement, final Object entity) {
        bind(statement, (ProfileEntity) entity);
      }

      public void bind(final m_2 statement, final ProfileEntity entity) {
        if (entity.getUserId() == null) {
          statement.G0(1);
        } else {
          statement.G(1, entity.getUserId());
        }
        final ProfileData profileData = entity.getProfileData();
        if (profileData != null) {
          // Writing uses toJsonUnchecked while reading uses fromJsonDematAccountDetails. The two
          // must agree on the text format for the list to survive a save and reload.
          final String _tmp = converter.toJsonUnchecked(profileData.getDematAccountDetails());
          if (_tmp == null) {
            statement.G0(2);
          } else {
            statement.G(2, _tmp);
          }
          final PersonalDetails personalDetails = profileData.getPersonalDetails();
          if (personalDetails != null) {
            if (personalDetails.getCorrespondenceAddress() == null) {
              statement.G0(3);
            } else {
              statement.G(3, personalDetails.getCorrespondenceAddress());
            }
            if (personalDetails.getDateOfBirth() == null) {
              statement.G0(4);
            } else {
              statement.G(4, personalDetails.getDateOfBirth());
            }
            if (personalDetails.getEmailAddress() == null) {
              statement.G0(5);
            } else {
              statement.G(5, personalDetails.getEmailAddress());
            }
            if (personalDetails.getGender() == null) {
              statement.G0(6);
            } else {
              statement.G(6, personalDetails.getGender());
            }
            if (personalDetails.getMaritalStatus() == null) {
              statement.G0(7);
            } else {
              statement.G(7, personalDetails.getMaritalStatus());
            }
            if (personalDetails.getMobileNumber() == null) {
              statement.G0(8);
            } else {
              statement.G(8, personalDetails.getMobileNumber());
            }
            if (personalDetails.getName() == null) {
              statement.G0(9);
            } else {
              statement.G(9, personalDetails.getName());
            }
            if (personalDetails.getPan() == null) {
              statement.G0(10);
            } else {
              statement.G(10, personalDetails.getPan());
            }
            if (personalDetails.getProfileImageId() == null) {
              statement.G0(11);
            } else {
              statement.G(11, personalDetails.getProfileImageId());
            }
          } else {
            // A null PersonalDetails binds columns 3 to 11 the same way as nine null fields, so
            // once stored the two cases look alike.
            statement.G0(3);
            statement.G0(4);
            statement.G0(5);
            statement.G0(6);
            statement.G0(7);
            statement.G0(8);
            statement.G0(9);
            statement.G0(10);
            statement.G0(11);
          }
        } else {
          // A null ProfileData sends every column except userId through G0.
          statement.G0(2);
          statement.G0(3);
          statement.G0(4);
          statement.G0(5);
          statement.G0(6);
          statement.G0(7);
          statement.G0(8);
          statement.G0(9);
          statement.G0(10);
          statement.G0(11);
        }
      }
    };
    this.__updateAdapterOfProfileEntity = new d0_2(__db) {
      @Override
      public String e() {
        return "UPDATE profile_data SET emailAddress = ? WHERE userId = ?";
      }

    };
  }

  @Override
  public void saveProfile(final ProfileEntity profile) {
    // Same pattern as saveAccounts: z and A first. b0 is reached only when the insert returns
    // normally, and F is in finally so it runs whether or not the insert throws.
    database.z();
    database.A();
    try {
      __insertionAdapterOfProfileEntity.k(profile);
      database.b0();
    } finally {
      database.F();
    }
  }

  // Reads directly, without observing. It returns null when no row matches userId, and only the
  // first row is used if several do.
  @Override
  public ProfileEntity getProfile(final String userId) {
    final String _sql = "SELECT * FROM profile_data WHERE userId = ?";
    final a0_2 _statement = a0_2.e(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.G0(_argIndex);
    } else {
      _statement.G(_argIndex, userId);
    }
    database.z();
    final Cursor _cursor = b_2.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = a_2.d(_cursor, "userId");
      final int _cursorIndexOfDematAccountDetails = a_2.d(_cursor, "dematAccountDetails");
      final int _cursorIndexOfCorrespondenceAddress = a_2.d(_cursor, "correspondenceAddress");
      final int _cursorIndexOfDateOfBirth = a_2.d(_cursor, "dateOfBirth");
      final int _cursorIndexOfEmailAddress = a_2.d(_cursor, "emailAddress");
      final int _cursorIndexOfGender = a_2.d(_cursor, "gender");
      final int _cursorIndexOfMaritalStatus = a_2.d(_cursor, "maritalStatus");
      final int _cursorIndexOfMobileNumber = a_2.d(_cursor, "mobileNumber");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfPan = a_2.d(_cursor, "pan");
      final int _cursorIndexOfProfileImageId = a_2.d(_cursor, "profileImageId");
      final ProfileEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        final ProfileData _tmpProfileData;
        // ProfileData stays null only when all ten data columns are null. For example, a row with
        // just emailAddress set gives a ProfileData whose PersonalDetails holds that email and
        // eight nulls. Its list is whatever fromJsonDematAccountDetails returns for null.
        if (!(_cursor.isNull(_cursorIndexOfDematAccountDetails) && _cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
          final List _tmpDematAccountDetails;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfDematAccountDetails)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfDematAccountDetails);
          }
          _tmpDematAccountDetails = converter.fromJsonDematAccountDetails(_tmp);
          final PersonalDetails _tmpPersonalDetails;
          // PersonalDetails is null whenever its nine columns are all null, even if it was saved
          // as a non-null object with null fields, so a reload need not equal what was saved.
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
            // Argument order must follow the PersonalDetails constructor: address, birth date,
            // email, gender, marital status, mobile, name, pan, image id. Since all are strings, a
            // mismatch compiles and silently swaps values.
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
      // This statement serves a single query, so h runs in finally right after the cursor closes.
      // observeProfile defers it to finalize because its statement is reused.
      _cursor.close();
      _statement.h();
    }
  }

  public static List emptyList() { return Collections.emptyList(); }

  @Override
  public d_2 observeProfile(final String userId) {
    final String _sql = "SELECT * FROM profile_data WHERE userId = ?";
    final a0_2 _statement = a0_2.e(_sql, 1);
    int _argIndex = 1;
    // userId is bound once, outside the Callable, so every re-run observes the same user.
    if (userId == null) {
      _statement.G0(_argIndex);
    } else {
      _statement.G(_argIndex, userId);
    }
    // Re-runs the query whenever the profile_data table changes.
    return f_2.a(database, false, new String[]{"profile_data"}, new Callable<ProfileEntity>() {
      // Runs again after each change to profile_data and rebuilds the entity from the cursor. It
      // yields null while no row matches.
      @Override
      public ProfileEntity call() {
        final Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = a_2.d(_cursor, "userId");
          final int _cursorIndexOfDematAccountDetails = a_2.d(_cursor, "dematAccountDetails");
          final int _cursorIndexOfCorrespondenceAddress = a_2.d(_cursor, "correspondenceAddress");
          final int _cursorIndexOfDateOfBirth = a_2.d(_cursor, "dateOfBirth");
          final int _cursorIndexOfEmailAddress = a_2.d(_cursor, "emailAddress");
          final int _cursorIndexOfGender = a_2.d(_cursor, "gender");
          final int _cursorIndexOfMaritalStatus = a_2.d(_cursor, "maritalStatus");
          final int _cursorIndexOfMobileNumber = a_2.d(_cursor, "mobileNumber");
          final int _cursorIndexOfName = a_2.d(_cursor, "name");
          final int _cursorIndexOfPan = a_2.d(_cursor, "pan");
          final int _cursorIndexOfProfileImageId = a_2.d(_cursor, "profileImageId");
          final ProfileEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final ProfileData _tmpProfileData;
            // Same null rules as getProfile: all ten data columns null gives a null ProfileData,
            // and all nine personal columns null gives a null PersonalDetails.
            if (!(_cursor.isNull(_cursorIndexOfDematAccountDetails) && _cursor.isNull(_cursorIndexOfCorrespondenceAddress) && _cursor.isNull(_cursorIndexOfDateOfBirth) && _cursor.isNull(_cursorIndexOfEmailAddress) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfMaritalStatus) && _cursor.isNull(_cursorIndexOfMobileNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPan) && _cursor.isNull(_cursorIndexOfProfileImageId))) {
              final List _tmpDematAccountDetails;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfDematAccountDetails)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfDematAccountDetails);
              }
              _tmpDematAccountDetails = converter.fromJsonDematAccountDetails(_tmp);
              final PersonalDetails _tmpPersonalDetails;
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
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.h();
      }
    });
  }
}
