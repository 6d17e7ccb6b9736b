/*
 * Serializable list of identifiers that isAllowed checks per request type.
 */
package jalmerex.sdk.impl;

import java.io.Serializable;
import java.util.List;

public class VipIdentList implements Serializable {
    private List vipIdents;

    /**
     * Special or restricted types, or a null list, always pass; otherwise, with list [5], ident 5
     * passes and 6 fails.
     */
    public boolean isAllowed(int requestType, long ident) {
        return (!VipUtils.isSpecial(requestType) && !VipUtils.isRestricted(requestType) && vipIdents != null)
                ? vipIdents.contains(Long.valueOf(ident))
                : true;
    }

    @Override
    public String toString() {
        return "mVipIdents|" + vipIdents;
    }
}
