/* Stand-in for the super SDK host's ad settings bean (the plugin passes it on unread). */
package com.brivivia.supersdk.common.bean;

public class AdConfig {
}
