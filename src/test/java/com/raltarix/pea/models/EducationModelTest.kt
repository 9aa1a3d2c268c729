/*
 * Round-trips an education model through Java serialization and checks that its title survives
 * when read back through the EducationModel base type.
 */
package com.raltarix.pea.models

import com.raltarix.pea.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class EducationModelTest : AppTest() {

    @Test
    fun serializedModelKeepsItsTexts() {
        val bytes = ByteArrayOutputStream()
        // Writing throws NotSerializableException if the model holds a field that is not
        // serializable.
        ObjectOutputStream(bytes).use { it.writeObject(EducationKegelsModel(app)) }
        val model = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject() as EducationModel
        assertEquals(app.getString(com.raltarix.pea.R.string.education_kegels_title), model.educationTitle)
    }
}
