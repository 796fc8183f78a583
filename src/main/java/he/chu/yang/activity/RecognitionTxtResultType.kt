/*
 * Gives Gson the full type of RecognitionTxtModel for parsing text-recognition JSON.
 */
package he.chu.yang.activity

import com.google.gson.reflect.TypeToken
import he.chu.yang.entity.RecognitionTxtModel

class RecognitionTxtResultType : TypeToken<RecognitionTxtModel>()
