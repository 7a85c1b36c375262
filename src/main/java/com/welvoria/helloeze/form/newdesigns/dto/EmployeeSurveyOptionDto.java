package com.welvoria.helloeze.form.newdesigns.dto;

/**
 * An answer option of a survey question: the same fields as a quiz question's option.
 */
public class EmployeeSurveyOptionDto extends EmployeeQuizOptionDto {
}
