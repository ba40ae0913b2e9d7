// Stand-in for the CometChat SDK's com.inscripts.enums.GroupType: the kind of group CometChat.createGroup makes.
package com.inscripts.enums;

public enum GroupType {
    PUBLIC_GROUP
}
