/*
 * Keeps the active game role in static fields and brackets its online-duration events. switchRole
 * ends the old role's duration and starts the new one's only when the role id changes.
 * stopRoleSession and startRoleSession pause and resume tracking for the role already held. The
 * sessionStarted flag prevents a duplicate start or end.
 */
package com.brivivia.sdk.common.statistic.thinking.event;

import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.statistic.thinking.properties.RoleProperties;
import com.brivivia.sdk.common.user.UserManager;

import java.util.Objects;

public class RoleSessionManager {

    public static RoleInfo currentRole;
    // Whether the online-duration tracking for the current role is running
    public static boolean sessionStarted;

    /**
     * Returns without changes when the role or the sub account is null. If the same role id is
     * reported again, the role is re-reported but the duration is not restarted. Switching from A
     * to B ends A's duration and then starts B's.
     */
    public static void switchRole(RoleInfo newRole) {
        if (newRole == null) {
            return;
        }

        SubAccountInfo subAccountInfo = UserManager.getSubAccount();
        if (subAccountInfo == null) {
            return;
        }

        final RoleInfo preRole = currentRole;
        if (preRole != null && !Objects.equals(preRole.getRoleId(), newRole.getRoleId())) {
            synchronized (RoleSessionManager.class) {
                if (sessionStarted) {
                    SdkEvents.endRoleOnlineDuration();
                    sessionStarted = false;
                }
            }
        }
        RoleProperties.reportRole(newRole);
        SdkEvents.onRoleInfo(subAccountInfo.getAltId(), newRole.getRoleId());
        if (preRole == null || !Objects.equals(preRole.getRoleId(), newRole.getRoleId())) {
            SdkEvents.onEnterGameInfo();
            synchronized (RoleSessionManager.class) {
                SdkEvents.startRoleOnlineDuration();
                sessionStarted = true;
            }
        }
        currentRole = newRole;
    }

    public static RoleInfo getCurrentRole() {
        return currentRole;
    }

    /**
     * With no current role, only the flag is reset and no end event is sent.
     */
    public static synchronized void stopRoleSession() {
        if (currentRole == null) {
            sessionStarted = false;
            return;
        }

        if (sessionStarted) {
            SdkEvents.endRoleOnlineDuration();
            sessionStarted = false;
        }
    }

    public static synchronized void startRoleSession() {
        if (currentRole == null) {
            sessionStarted = false;
            return;
        }

        if (!sessionStarted) {
            SdkEvents.startRoleOnlineDuration();
            sessionStarted = true;
        }
    }

    /**
     * sessionStarted is not reset here, so a running duration stays flagged until stopRoleSession
     * is called.
     */
    public static void clearRole() {
        currentRole = null;
    }

}
