/*
 * Gson type token capturing ArrayList<Any?>, the same type as ObjectListTypeToken.
 */
package json.types

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class AltObjectListTypeToken : TypeToken<ArrayList<Any?>?>()
