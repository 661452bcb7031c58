/*
 * Gson type token capturing ArrayList<Any?>, so the generic type survives erasure at runtime.
 */
package json.types

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ObjectListTypeToken : TypeToken<ArrayList<Any?>?>()
