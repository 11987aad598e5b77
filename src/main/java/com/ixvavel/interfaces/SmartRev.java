/*
 * Callback interfaces that report either a logged-in user or a user list, or an error message.
 */
package com.ixvavel.interfaces;

import com.ixvavel.domain.User;

import java.util.List;

public class SmartRev {

    public interface OnUserLogin {
        void onUserLoginCompleted(User user);

        void onUserLoginError(String error);
    }

    public interface OnUsersListener {
        void onUsersCompleted(List<User> users);

        void onUsersError(String error);
    }

}
