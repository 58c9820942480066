/*
 * Parses a login answer with Gson into a User carrying two roles, stores it through the user DAO
 * and reads back the active user, checking that both roles return in order with their ids and
 * names.
 */
package com.valsalin.hoocharge.support.data.local.db;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoRolesTest {

    /** The database outlives the test (DaoManager is a singleton): no logged-in user is left behind. */
    @After
    public void removeUser() {
        DaoManager.getInstance().getWriteableDaoSession().getUserDao().deleteByKey(7303L);
    }

    @Test
    public void loggedInUserKeepsItsRolesInTheDatabase() {
        // Initialising inside the test means the DAO manager already exists when removeUser runs
        // afterwards.
        DaoManager.init(RuntimeEnvironment.getApplication());
        UserResponse login = new Gson().fromJson("{\"code\":0,\"data\":{\"uid\":7303,\"account\":\"13800007303\",\"loginWay\":0,\"token\":\"t7303\",\"roleList\":["
                + "{\"roleId\":\"HOO\",\"roleName\":\"个人\"},{\"roleId\":\"OP1\",\"roleName\":\"车队\"}]}}", UserResponse.class);

        DaoManager.getInstance().getUserDao().insertOrReplace(login.getData());
        // The user is read back from the database rather than reused from the parsed answer, so
        // the roles must survive being stored.
        User saved = DaoManager.getInstance().getUserDao().getActivedUser(false);

        assertEquals(2, saved.getRoleList().size());
        assertEquals("HOO", saved.getRoleList().get(0).getRoleId());
        assertEquals("OP1", saved.getRoleList().get(1).getRoleId());
        assertEquals("车队", saved.getRoleList().get(1).getRoleName());
    }
}
