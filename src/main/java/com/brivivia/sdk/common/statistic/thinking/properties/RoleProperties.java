/*
 * Extends the base property set with game role, sub-account and classification keys, reusing the
 * inherited eventProperties store. Each static report builds a new RoleProperties, sets only the
 * values that are present, and hands it to ThinkingAnalyticsFacade.setSuperProperties, so a report
 * carries just its own keys, not the full base set. Exceptions are printed and swallowed as in
 * BaseProperties.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import android.text.TextUtils;

import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;

import org.json.JSONException;

/**
 * 角色属性
 */
public class RoleProperties extends BaseProperties {

    /**
     * These setters forward to eventProperties in the same way as the inherited ones.
     */
    public void setGameplayClassify(String[] gameplayClassify) throws JSONException {
        eventProperties.setGameplayClassify(gameplayClassify);
    }

    public void setSubjectClassify(String[] subjectClassify) throws JSONException {
        eventProperties.setSubjectClassify(subjectClassify);
    }

    public void setAltId(String altId) throws JSONException {
        eventProperties.setAltId(altId);
    }

    public void setAltName(String altName) throws JSONException {
        eventProperties.setAltName(altName);
    }

    public void setRoleId(String roleId) throws JSONException {
        eventProperties.setRoleId(roleId);
    }

    public void setRoleLevel(String roleLevel) throws JSONException {
        eventProperties.setRoleLevel(roleLevel);
    }

    public void setRoleName(String roleName) throws JSONException {
        eventProperties.setRoleName(roleName);
    }

    public void setServerId(String serverId) throws JSONException {
        eventProperties.setServerId(serverId);
    }

    public void setServerName(String serverName) throws JSONException {
        eventProperties.setServerName(serverName);
    }

    /**
     * Two separate objects are sent: the full base set labelled 游戏 through reportGame, then one
     * holding only the classifications, which carries no base keys of its own.
     */
    public static void reportGameClassify(String[] gameplayClassify, String[] subjectClassify) {
        // 以游戏类型上报基础属性
        BaseProperties.reportGame();
        // 分类属性
        reportClassifies(gameplayClassify, subjectClassify);
    }

    /**
     * A null array skips its key, so with both null the object sent is empty; an empty array still
     * writes an empty list.
     */
    public static void reportClassifies(String[] gameplayClassify, String[] subjectClassify)  {
        try {
            // 角色属性
            RoleProperties roleProperties = new RoleProperties();
            // 玩法分类
            if (gameplayClassify != null) {
                roleProperties.setGameplayClassify(gameplayClassify);
            }
            // 主题分类
            if (subjectClassify != null) {
                roleProperties.setSubjectClassify(subjectClassify);
            }
            ThinkingAnalyticsFacade.setSuperProperties(roleProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportSubAccount(SubAccountInfo subAccountInfo) {
        // A null info sends nothing, not even an empty object.
        if (subAccountInfo == null) {
            return;
        }
        try {
            RoleProperties roleProperties = new RoleProperties();
            // Null or empty fields are skipped, so missing values leave their key absent instead
            // of blank.
            if (!TextUtils.isEmpty(subAccountInfo.getAltId())) {
                roleProperties.setAltId(subAccountInfo.getAltId());
            }
            if (!TextUtils.isEmpty(subAccountInfo.getNickName())) {
                roleProperties.setAltName(subAccountInfo.getNickName());
            }
            ThinkingAnalyticsFacade.setSuperProperties(roleProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each of the five role fields is checked on its own, e.g. a role with only id and level set
     * sends just role_id and role_level; a null roleInfo sends nothing.
     */
    public static void reportRole(RoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        try {
            RoleProperties roleProperties = new RoleProperties();
            if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
                roleProperties.setRoleId(roleInfo.getRoleId());
            }
            if (!TextUtils.isEmpty(roleInfo.getRoleName())) {
                roleProperties.setRoleName(roleInfo.getRoleName());
            }
            if (!TextUtils.isEmpty(roleInfo.getRoleLevel())) {
                roleProperties.setRoleLevel(roleInfo.getRoleLevel());
            }
            if (!TextUtils.isEmpty(roleInfo.getServerId())) {
                roleProperties.setServerId(roleInfo.getServerId());
            }
            if (!TextUtils.isEmpty(roleInfo.getServerName())) {
                roleProperties.setServerName(roleInfo.getServerName());
            }
            ThinkingAnalyticsFacade.setSuperProperties(roleProperties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
