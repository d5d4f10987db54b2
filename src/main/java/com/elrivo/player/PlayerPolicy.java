package com.elrivo.player;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;

/** The policy installed when web-started: the app's own code runs with all permissions. */
public class PlayerPolicy extends Policy {
    /**
     * Every code source gets the same fresh set holding AllPermission, whatever its origin.
     */
    public PermissionCollection getPermissions(CodeSource codesource) {
        final Permissions permissions = new Permissions();
        permissions.add(new AllPermission());
        return permissions;
    }
}
