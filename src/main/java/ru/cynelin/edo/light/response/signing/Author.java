package ru.cynelin.edo.light.response.signing;

/**
 * The author of a signing event: the employee who forms the response. A plain chained holder.
 */
public class Author {

  private Employee employee;

  public Employee getEmployee() {
    return employee;
  }

  public Author setEmployee(Employee employee) {
    this.employee = employee;
    return this;
  }
}
