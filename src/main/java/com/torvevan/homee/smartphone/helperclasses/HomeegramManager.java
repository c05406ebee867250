package com.torvevan.homee.smartphone.helperclasses;

import com.torvevan.smartphone.library.elements.Attribute;
import com.torvevan.smartphone.library.elements.User;
import com.torvevan.smartphone.library.helperclasses.Functions;

/**
 * Static checks that sort an Attribute into homeegram groups by its numeric attribute type, plus a
 * role check on a User. No state is kept, so the result depends only on the argument.
 */
public class HomeegramManager {


    /**
     * True when the attribute type is one of the listed measure types. The list is only tested for
     * membership, so its order has no effect. None of these types appears in the rising, constant
     * or set lists.
     */
    public static boolean checkIfMeassureAttribute(Attribute givenAttribute)
    {
        boolean result = false;
        // A type not listed here returns false. A new measure type has to be added to this list to
        // be recognised.
        if(givenAttribute.getAttributeType() == 3 ||
                givenAttribute.getAttributeType() == 5 ||
                givenAttribute.getAttributeType() == 7 ||
                givenAttribute.getAttributeType() == 11 ||
                givenAttribute.getAttributeType() == 20 ||
                givenAttribute.getAttributeType() == 21 ||
                givenAttribute.getAttributeType() == 22 ||
                givenAttribute.getAttributeType() == 89 ||
                givenAttribute.getAttributeType() == 93 ||
                givenAttribute.getAttributeType() == 94 ||
                givenAttribute.getAttributeType() == 146 ||
                givenAttribute.getAttributeType() == 168 ||
                givenAttribute.getAttributeType() == 193 ||
                givenAttribute.getAttributeType() == 194 ||
                givenAttribute.getAttributeType() == 195 ||
                givenAttribute.getAttributeType() == 211 ||
                givenAttribute.getAttributeType() == 230 ||
                givenAttribute.getAttributeType() == 235 ||
                givenAttribute.getAttributeType() == 239 ||
                givenAttribute.getAttributeType() == 240 ||
                givenAttribute.getAttributeType() == 262 ||
                givenAttribute.getAttributeType() == 263 ||
                givenAttribute.getAttributeType() == 264 ||
                givenAttribute.getAttributeType() == 265 ||
                givenAttribute.getAttributeType() == 266 ||
                givenAttribute.getAttributeType() == 267 ||
                givenAttribute.getAttributeType() == 268 ||
                givenAttribute.getAttributeType() == 269 ||
                givenAttribute.getAttributeType() == 273 ||
                givenAttribute.getAttributeType() == 244 ||
                givenAttribute.getAttributeType() == 245 ||
                givenAttribute.getAttributeType() == 248 ||
                givenAttribute.getAttributeType() == 247 ||
                givenAttribute.getAttributeType() == 98 ||
                givenAttribute.getAttributeType() == 96 ||
                givenAttribute.getAttributeType() == 95 ||
                givenAttribute.getAttributeType() == 97 ||
                givenAttribute.getAttributeType() == 31 ||
                givenAttribute.getAttributeType() == 51 ||
                givenAttribute.getAttributeType() == 8 ||
                givenAttribute.getAttributeType() == 301 ||
                givenAttribute.getAttributeType() == 302 ||
                givenAttribute.getAttributeType() == 354 ||
                givenAttribute.getAttributeType() == 353 ||
                givenAttribute.getAttributeType() == 352

                )
        {
            result = true;
        }

        return result;
    }

    /**
     * True only for the listed rising types. No other check in this class accepts any of them.
     */
    public static boolean checkIfRisingAttribute(Attribute givenAttribute)
    {
        boolean result=false;
        // Returns directly on a match, so result is only ever returned as false.
        if(givenAttribute.getAttributeType() == 4 ||
                givenAttribute.getAttributeType() == 169 ||
                givenAttribute.getAttributeType() == 206 ||
                givenAttribute.getAttributeType() == 274 ||
                givenAttribute.getAttributeType() == 275 ||
                givenAttribute.getAttributeType() == 276 ||
                givenAttribute.getAttributeType() == 277 ||
                givenAttribute.getAttributeType() == 278 ||
                givenAttribute.getAttributeType() == 279)
            return true;
        return result;
    }

    /**
     * True for the types in the default list, and for type 18 only when its unit is empty or
     * "n/a". Type 18 is not in the default list, so the unit rule is the only way it can count as
     * constant.
     */
    public static boolean checkIfConstantAttribute(Attribute givenAttribute)
    {
        boolean result = false;
        // The unit is decoded for every attribute, although only the type 18 case reads it.
        String unit = Functions.decodeUTF(givenAttribute.getUnit());

        switch(givenAttribute.getAttributeType())
        {

            case 18:
                // type 18 only counts as constant when it has no real unit
                if ((unit.equalsIgnoreCase("") || unit.equalsIgnoreCase("n/a")))
                    result = true;
                break;
            default:
                // Type 113 is also in the set list, so an attribute of that type passes both this
                // check and checkIfSetAttribute.
                if (givenAttribute.getAttributeType() == 1 ||
                        givenAttribute.getAttributeType() == 10 ||
                        givenAttribute.getAttributeType() == 12 ||
                        givenAttribute.getAttributeType() == 13 ||
                        givenAttribute.getAttributeType() == 14 ||
                        givenAttribute.getAttributeType() == 16 ||
                        givenAttribute.getAttributeType() == 17 ||
                        givenAttribute.getAttributeType() == 19 ||
                        givenAttribute.getAttributeType() == 25 ||
                        givenAttribute.getAttributeType() == 30 ||
                        givenAttribute.getAttributeType() == 40 ||
                        givenAttribute.getAttributeType() == 52 ||
                        givenAttribute.getAttributeType() == 68 ||
                        givenAttribute.getAttributeType() == 69 ||
                        givenAttribute.getAttributeType() == 70 ||
                        givenAttribute.getAttributeType() == 76 ||
                        givenAttribute.getAttributeType() == 77 ||
                        givenAttribute.getAttributeType() == 78 ||
                        givenAttribute.getAttributeType() == 79 ||
                        givenAttribute.getAttributeType() == 80 ||
                        givenAttribute.getAttributeType() == 101 ||
                        givenAttribute.getAttributeType() == 113 ||
                        givenAttribute.getAttributeType() == 127 ||
                        givenAttribute.getAttributeType() == 130 ||
                        givenAttribute.getAttributeType() == 132 ||
                        givenAttribute.getAttributeType() == 135 ||
                        givenAttribute.getAttributeType() == 138 ||
                        givenAttribute.getAttributeType() == 139 ||
                        givenAttribute.getAttributeType() == 140 ||
                        givenAttribute.getAttributeType() == 141 ||
                        givenAttribute.getAttributeType() == 143 ||
                        givenAttribute.getAttributeType() == 177 ||
                        givenAttribute.getAttributeType() == 179 ||
                        givenAttribute.getAttributeType() == 181 ||
                        givenAttribute.getAttributeType() == 182 ||
                        givenAttribute.getAttributeType() == 191 ||
                        givenAttribute.getAttributeType() == 192 ||
                        givenAttribute.getAttributeType() == 205 ||
                        givenAttribute.getAttributeType() == 223 ||
                        givenAttribute.getAttributeType() == 224 ||
                        givenAttribute.getAttributeType() == 225 ||
                        givenAttribute.getAttributeType() == 228 ||
                        givenAttribute.getAttributeType() == 232 ||
                        givenAttribute.getAttributeType() == 236 ||
                        givenAttribute.getAttributeType() == 243 ||
                        givenAttribute.getAttributeType() == 249 ||
                        givenAttribute.getAttributeType() == 250 ||
                        givenAttribute.getAttributeType() == 251 ||
                        givenAttribute.getAttributeType() == 252 ||
                        givenAttribute.getAttributeType() == 253 ||
                        givenAttribute.getAttributeType() == 258 ||
                        givenAttribute.getAttributeType() == 73 ||
                        givenAttribute.getAttributeType() == 74 ||
                        givenAttribute.getAttributeType() == 256 ||
                        givenAttribute.getAttributeType() == 300 ||
                        givenAttribute.getAttributeType() == 171 ||
                        givenAttribute.getAttributeType() == 310 ||
                        givenAttribute.getAttributeType() == 326 ||
                        givenAttribute.getAttributeType() == 246 ||
                        givenAttribute.getAttributeType() == 330 ||
                        givenAttribute.getAttributeType() == 337
                        )
                {
                    result = true;
                }
                break;
        }
        return result;
    }

    /**
     * True when the attribute type is one of the listed set types. Type 113 is shared with the
     * constant list.
     */
    public static boolean checkIfSetAttribute(Attribute givenAttribute)
    {
        boolean result = false;
        if(givenAttribute.getAttributeType() == 2  ||
                givenAttribute.getAttributeType() == 6 ||
                givenAttribute.getAttributeType() == 15 ||
                givenAttribute.getAttributeType() == 23 ||
                givenAttribute.getAttributeType() == 42 ||
                givenAttribute.getAttributeType() == 125 ||
                givenAttribute.getAttributeType() == 126 ||
                givenAttribute.getAttributeType() == 99 ||
                givenAttribute.getAttributeType() == 32 ||
                givenAttribute.getAttributeType() == 113
                )
        {
            result = true;
        }

        return result;
    }

    /**
     * True only when the user has role 1 and is named "Installer", compared without regard to
     * case. A null user gives false instead of throwing.
     */
    public static boolean checkIfOwnerIsInstaller(User givenUser)
    {
        boolean result = false;
        if (givenUser != null) {
            // Both conditions are required. A user named "installer" with any other role gives
            // false, and so does a role 1 user with any other name.
            if (givenUser.getRole() == 1 && givenUser.getUsername().equalsIgnoreCase("Installer"))
                result = true;
        }

        return result;
    }


}
